/*
 * Binds the featured podcast feed item, a ConstraintLayout root with a headline, an image and a
 * subline. Both inflate overloads end in bind. bind checks the three IDs in order and builds the
 * instance only when all exist; otherwise it throws naming the first absent one.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyvevia.framework.mediacontent.R;

public final class PodcastFeedItemFeaturedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The string recorded in missingId uses this same spelling, so an error names exactly the
   * resource ID that failed.
   */
  @NonNull
  public final TextView featuredHealine;

  @NonNull
  public final ImageView featuredImageView;

  @NonNull
  public final TextView featuredSubline;

  private PodcastFeedItemFeaturedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView featuredHealine, @NonNull ImageView featuredImageView,
      @NonNull TextView featuredSubline) {
    this.rootView = rootView;
    this.featuredHealine = featuredHealine;
    this.featuredImageView = featuredImageView;
    this.featuredSubline = featuredSubline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastFeedItemFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFeedItemFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only resolves layout params; with attach false, the call returns the inflated
    // root, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.podcast_feed_item_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFeedItemFeaturedBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported when it is missing.
    String missingId;
    // If featuredImageView is absent, the headline lookup has already succeeded, missingId holds
    // "featuredImageView", and featuredSubline is never searched.
    missingId: {
      missingId = "featuredHealine";
      TextView featuredHealine = rootView.findViewById(R.id.featuredHealine);
      if (featuredHealine == null) {
        break missingId;
      }

      missingId = "featuredImageView";
      ImageView featuredImageView = rootView.findViewById(R.id.featuredImageView);
      if (featuredImageView == null) {
        break missingId;
      }

      missingId = "featuredSubline";
      TextView featuredSubline = rootView.findViewById(R.id.featuredSubline);
      if (featuredSubline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another type raises ClassCastException.
      return new PodcastFeedItemFeaturedBinding((ConstraintLayout) rootView, featuredHealine,
          featuredImageView, featuredSubline);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
