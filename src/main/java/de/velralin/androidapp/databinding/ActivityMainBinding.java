/*
 * Wraps the inflated activity_main layout, whose root is itself a FragmentContainerView, so that
 * callers get typed access to it. The inflate overloads inflate without attaching, add the view to
 * the parent themselves when asked, and hand the root to bind, which casts it and stores it both
 * as the root and as container.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.velralin.androidapp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @Nullable
  @SuppressWarnings("unused")
  public final FragmentContainerView container;

  private ActivityMainBinding(@NonNull FragmentContainerView rootView,
      @Nullable FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so addView below adds it at most once; attachToParent
    // true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the container
    FragmentContainerView container = (FragmentContainerView) rootView;

    // A root that is not a FragmentContainerView throws ClassCastException at these casts.
    return new ActivityMainBinding((FragmentContainerView) rootView, container);
  }
}
