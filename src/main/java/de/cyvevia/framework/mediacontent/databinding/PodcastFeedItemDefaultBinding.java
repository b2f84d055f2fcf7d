/*
 * Binds the default podcast feed item, a ConstraintLayout root holding a headline TextView and a
 * teaser ImageView. inflate builds the layout and passes it to bind. bind looks up the two views
 * in order and throws a NullPointerException naming the first one absent.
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

public final class PodcastFeedItemDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView podcastItemHeadline;

  @NonNull
  public final ImageView podcastTeaserImageView;

  private PodcastFeedItemDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView podcastItemHeadline, @NonNull ImageView podcastTeaserImageView) {
    this.rootView = rootView;
    this.podcastItemHeadline = podcastItemHeadline;
    this.podcastTeaserImageView = podcastTeaserImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params come from no container.
   */
  @NonNull
  public static PodcastFeedItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFeedItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated root. Any attaching is then done by
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.podcast_feed_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFeedItemDefaultBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported when it is missing.
    String missingId;
    // If podcastItemHeadline is absent, podcastTeaserImageView is never searched, so only the
    // headline's name is reported.
    missingId: {
      missingId = "podcastItemHeadline";
      TextView podcastItemHeadline = rootView.findViewById(R.id.podcastItemHeadline);
      if (podcastItemHeadline == null) {
        break missingId;
      }

      missingId = "podcastTeaserImageView";
      ImageView podcastTeaserImageView = rootView.findViewById(R.id.podcastTeaserImageView);
      if (podcastTeaserImageView == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout, even with both children present.
      return new PodcastFeedItemDefaultBinding((ConstraintLayout) rootView, podcastItemHeadline,
          podcastTeaserImageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
