/*
 * Wraps an inflated fragment_comment layout in a binding that only exposes its FrameLayout root;
 * inflate creates the view and hands it to bind, while bind can also wrap a view that already
 * exists.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.velralin.androidapp.R;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentCommentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached while it is inflated; attaching happens below, so attachToParent
    // true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a FrameLayout.
    return new FragmentCommentBinding((FrameLayout) rootView);
  }
}
