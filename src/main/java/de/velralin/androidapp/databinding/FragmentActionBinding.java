/*
 * Wraps the inflated fragment_action layout, whose root is a FrameLayout used directly as
 * webViewContainer. inflate never lets the inflater attach the view; when attachToParent is true
 * it adds the root to parent itself, and then bind casts the root and stores it in both fields.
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

public final class FragmentActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  @SuppressWarnings("unused")
  public final FrameLayout webViewContainer;

  private FragmentActionBinding(@NonNull FrameLayout rootView,
      @Nullable FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionBinding bind(@NonNull View rootView) {
    // This check gives a named NullPointerException; a root that is not a FrameLayout throws
    // ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the web view container
    FrameLayout webViewContainer = (FrameLayout) rootView;

    return new FragmentActionBinding((FrameLayout) rootView, webViewContainer);
  }
}
