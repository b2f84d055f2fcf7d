/*
 * Holds direct references to the views of the settings-with-toolbar layout so callers avoid
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves the close button, content container, status bar scrim and toolbar by id and builds the
 * holder in one step. A view missing from the tree makes bind throw instead of returning a partly
 * filled holder, so every public field is non-null once an instance exists.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.velralin.androidapp.R;

public final class FragmentSettingsWithToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FragmentContainerView contentContainer;

  @NonNull
  public final View statusBarScrim;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSettingsWithToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull FragmentContainerView contentContainer,
      @NonNull View statusBarScrim, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.statusBarScrim = statusBarScrim;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root view for this binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code R.layout.fragment_settings_with_toolbar} with the specified {@link LayoutInflater}, without a parent.
   */
  @NonNull
  public static FragmentSettingsWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code R.layout.fragment_settings_with_toolbar} with the specified {@link LayoutInflater}
   * and adds the root to {@code parent} when {@code attachToParent} is set.
   */
  @NonNull
  public static FragmentSettingsWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // params here and the explicit addView below does the attaching; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link FragmentSettingsWithToolbarBinding}.
   */
  @NonNull
  public static FragmentSettingsWithToolbarBinding bind(@NonNull View view) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that was not found; lookups run in field order, so only the first missing
    // view is reported.
    missingId: {
      // This id and the toolbar id come from other modules' R classes, not the app's own.
      id = de.cyvevia.framework.core.R.id.closeButton;
      ImageView closeButton = (ImageView) view.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      FragmentContainerView contentContainer = (FragmentContainerView) view.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.statusBarScrim;
      View statusBarScrim = view.findViewById(id);
      if (statusBarScrim == null) {
        break missingId;
      }

      id = de.cyvevia.framework.webview.R.id.toolbar;
      Toolbar toolbar = (Toolbar) view.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSettingsWithToolbarBinding((ConstraintLayout) view, closeButton,
          contentContainer, statusBarScrim, toolbar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
