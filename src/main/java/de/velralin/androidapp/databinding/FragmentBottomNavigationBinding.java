/*
 * Wraps the inflated fragment_bottom_navigation layout and gives typed, non-null references to its
 * app bar, bottom navigation, drawer, navigation view, nav host and two coordinator layouts.
 * inflate never attaches through the inflater; it adds the root itself when asked and then calls
 * bind. bind looks up each required view by id under the root in a fixed order, and on the first
 * one absent it throws a NullPointerException naming that resource.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.velralin.androidapp.R;
import de.velralin.androidapp.ui.views.CollapsingAppBar;

public final class FragmentBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingAppBar appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final CoordinatorLayout playerAnchorLayout;

  private FragmentBottomNavigationBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingAppBar appBarLayout, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView navHostFragment, @NonNull NavigationView navView,
      @NonNull CoordinatorLayout playerAnchorLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.playerAnchorLayout = playerAnchorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView attaches the view exactly once; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name
    int id;
    // The labeled block either returns with all seven views or breaks out to the error path, with
    // id still holding the lookup that failed. For example, if navView is absent, id is
    // de.cyvevia.framework.core.R.id.navView and the message names that resource.
    missingId: {
      id = R.id.appBarLayout;
      CollapsingAppBar appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The remaining ids come from de.cyvevia.framework.core.R rather than this app's R, so the
      // layout must use those ids.
      id = de.cyvevia.framework.core.R.id.drawerLayout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = de.cyvevia.framework.core.R.id.navHostFragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = de.cyvevia.framework.core.R.id.navView;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = de.cyvevia.framework.core.R.id.playerAnchorLayout;
      CoordinatorLayout playerAnchorLayout = rootView.findViewById(id);
      if (playerAnchorLayout == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so a root of another type throws ClassCastException here
      // even when every view was found.
      return new FragmentBottomNavigationBinding((FrameLayout) rootView, appBarLayout,
          bottomNavigationView, coordinatorLayout, drawerLayout, navHostFragment, navView,
          playerAnchorLayout);
    }
    // getResourceName yields the full package:type/entry name of the failed id, which makes the
    // message identify the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
