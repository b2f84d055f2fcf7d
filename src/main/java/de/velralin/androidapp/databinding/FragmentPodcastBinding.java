package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.velralin.androidapp.R;

/**
 * Binding for a layout whose root is a NestedScrollView. It exposes no child views, so bind()
 * checks only the root.
 */
public final class FragmentPodcastBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentPodcastBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the root view for this binding.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code R.layout.fragment_podcast} with the specified {@link LayoutInflater}, without a parent.
   */
  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code R.layout.fragment_podcast} with the specified {@link LayoutInflater} and adds
   * the root to {@code parent} when {@code attachToParent} is set.
   */
  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it. Attaching is done separately, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link FragmentPodcastBinding}.
   */
  @NonNull
  public static FragmentPodcastBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if view is not a NestedScrollView.
    return new FragmentPodcastBinding((NestedScrollView) view);
  }
}
