/*
 * Holds typed references to the views of view_collapsing_app_bar: two text views, two image views,
 * a toolbar, a collapsing toolbar layout and a linear container. Unlike the other bindings here,
 * inflate puts the layout into a required parent and then binds that parent. As a result, getRoot
 * returns the caller's ViewGroup rather than a view created by the inflation. bind searches
 * beneath whatever view it receives. It throws a NullPointerException naming the first ID that is
 * not found.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.velralin.androidapp.R;

public final class ViewCollapsingAppBarBinding implements ViewBinding {
  /**
   * The field is typed as a plain View because it holds either the parent given to inflate or any
   * view passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final TextView appBarTitleSmall;

  @NonNull
  public final ImageView burgerButton;

  @NonNull
  public final Toolbar fixedToolbar;

  @NonNull
  public final CollapsingToolbarLayout htabCollapseToolbar;

  @NonNull
  public final LinearLayout largeTitleContainer;

  @NonNull
  public final ImageView sputnikTitle;

  private ViewCollapsingAppBarBinding(@NonNull View rootView, @NonNull TextView appBarTitle,
      @NonNull TextView appBarTitleSmall, @NonNull ImageView burgerButton,
      @NonNull Toolbar fixedToolbar, @NonNull CollapsingToolbarLayout htabCollapseToolbar,
      @NonNull LinearLayout largeTitleContainer, @NonNull ImageView sputnikTitle) {
    this.rootView = rootView;
    this.appBarTitle = appBarTitle;
    this.appBarTitleSmall = appBarTitleSmall;
    this.burgerButton = burgerButton;
    this.fixedToolbar = fixedToolbar;
    this.htabCollapseToolbar = htabCollapseToolbar;
    this.largeTitleContainer = largeTitleContainer;
    this.sputnikTitle = sputnikTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollapsingAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a named message, since the NonNull annotation does not stop a null
    // at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument overload attaches the inflated content to parent, so the children are then
    // searched for beneath parent rather than beneath a separate root.
    inflater.inflate(R.layout.view_collapsing_app_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCollapsingAppBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first missing ID ends the block and is reported. The IDs
    // come from both the app's R and de.cyvevia.framework.core's R, and all must exist in the tree.
    missingId: {
      id = de.cyvevia.framework.core.R.id.appBarTitle;
      TextView appBarTitle = rootView.findViewById(id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.appBarTitleSmall;
      TextView appBarTitleSmall = rootView.findViewById(id);
      if (appBarTitleSmall == null) {
        break missingId;
      }

      id = de.cyvevia.framework.core.R.id.burgerButton;
      ImageView burgerButton = rootView.findViewById(id);
      if (burgerButton == null) {
        break missingId;
      }

      id = R.id.fixedToolbar;
      Toolbar fixedToolbar = rootView.findViewById(id);
      if (fixedToolbar == null) {
        break missingId;
      }

      id = R.id.htabCollapseToolbar;
      CollapsingToolbarLayout htabCollapseToolbar = rootView.findViewById(id);
      if (htabCollapseToolbar == null) {
        break missingId;
      }

      // This ID is spelled large_title_container while the field uses camel case, so a rename in
      // the layout must change this reference rather than the field name.
      id = R.id.large_title_container;
      LinearLayout largeTitleContainer = rootView.findViewById(id);
      if (largeTitleContainer == null) {
        break missingId;
      }

      id = R.id.sputnikTitle;
      ImageView sputnikTitle = rootView.findViewById(id);
      if (sputnikTitle == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a view of any type works as long as all seven
      // children are found beneath it.
      return new ViewCollapsingAppBarBinding(rootView, appBarTitle, appBarTitleSmall, burgerButton,
          fixedToolbar, htabCollapseToolbar, largeTitleContainer, sputnikTitle);
    }
    // getResourceName turns the int that failed into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
