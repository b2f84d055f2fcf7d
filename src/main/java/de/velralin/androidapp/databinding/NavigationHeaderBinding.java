/*
 * Wraps the navigation_header layout so callers get typed references to its title text, close
 * image and content container instead of looking them up again. The inflate overloads inflate the
 * layout, optionally add it to a parent, then hand the root to bind. bind finds each child by ID
 * and returns a holder whose fields never change. bind also works on a view tree that already
 * exists. All three child IDs come from de.cyvevia.framework.core's R, and the root must be a
 * FrameLayout.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.velralin.androidapp.R;

public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout navHeaderContent;

  private NavigationHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView appBarTitle,
      @NonNull ImageView closeButton, @NonNull LinearLayout navHeaderContent) {
    this.rootView = rootView;
    this.appBarTitle = appBarTitle;
    this.closeButton = closeButton;
    this.navHeaderContent = navHeaderContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root is returned and then added
    // explicitly; if attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that failed,
      // which the code after the block turns into a resource name for the exception message.
      id = de.cyvevia.framework.core.R.id.appBarTitle;
      TextView appBarTitle = rootView.findViewById(id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = de.cyvevia.framework.core.R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = de.cyvevia.framework.core.R.id.navHeaderContent;
      LinearLayout navHeaderContent = rootView.findViewById(id);
      if (navHeaderContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of another type throws
      // ClassCastException here, even after all three children were found.
      return new NavigationHeaderBinding((FrameLayout) rootView, appBarTitle, closeButton,
          navHeaderContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
