/*
 * Wraps an episode row layout and exposes its child views as typed final fields, so callers can
 * read them without repeating lookups. A caller can inflate the layout through either inflate
 * overload, both of which end in bind, or can pass an existing root view straight to bind. bind
 * looks up six views in a fixed order and builds the instance only when every one is found.
 * Otherwise it throws, naming the first absent view. The root must be a FrameLayout, because bind
 * casts it to that type.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.cyvevia.framework.mediacontent.R;

public final class PodcastDetailItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView bufferIndicator;

  @NonNull
  public final TextView episodeDateTextView;

  @NonNull
  public final ImageView episodeImageView;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final LottieAnimationView playingLottiView;

  @NonNull
  public final ConstraintLayout podcastDetailLayout;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private PodcastDetailItemEpisodeBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView bufferIndicator, @NonNull TextView episodeDateTextView,
      @NonNull ImageView episodeImageView, @NonNull TextView episodeTitle,
      @NonNull LottieAnimationView playingLottiView,
      @NonNull ConstraintLayout podcastDetailLayout) {
    this.rootView = rootView;
    this.bufferIndicator = bufferIndicator;
    this.episodeDateTextView = episodeDateTextView;
    this.episodeImageView = episodeImageView;
    this.episodeTitle = episodeTitle;
    this.playingLottiView = playingLottiView;
    this.podcastDetailLayout = podcastDetailLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static PodcastDetailItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastDetailItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the layout's root attributes become layout params for that parent type.
    // Attach is always false here, so the call returns the inflated root rather than parent, and
    // bind receives the right view.
    View root = inflater.inflate(R.layout.podcast_detail_item_episode, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastDetailItemEpisodeBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported when it is missing.
    String missingId;
    // Any failed lookup breaks to the throw below with missingId still holding that view's name.
    // For example, if episodeTitle is absent, the first three lookups succeed, missingId is
    // "episodeTitle" at the break, and the message ends with that name.
    missingId: {
      missingId = "bufferIndicator";
      LottieAnimationView bufferIndicator = rootView.findViewById(R.id.bufferIndicator);
      if (bufferIndicator == null) {
        break missingId;
      }

      missingId = "episodeDateTextView";
      TextView episodeDateTextView = rootView.findViewById(R.id.episodeDateTextView);
      if (episodeDateTextView == null) {
        break missingId;
      }

      missingId = "episodeImageView";
      ImageView episodeImageView = rootView.findViewById(R.id.episodeImageView);
      if (episodeImageView == null) {
        break missingId;
      }

      missingId = "episodeTitle";
      TextView episodeTitle = rootView.findViewById(R.id.episodeTitle);
      if (episodeTitle == null) {
        break missingId;
      }

      missingId = "playingLottiView";
      LottieAnimationView playingLottiView = rootView.findViewById(R.id.playingLottiView);
      if (playingLottiView == null) {
        break missingId;
      }

      missingId = "podcastDetailLayout";
      ConstraintLayout podcastDetailLayout = rootView.findViewById(R.id.podcastDetailLayout);
      if (podcastDetailLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast throws ClassCastException if
      // the root is not a FrameLayout, even when every child was found.
      return new PodcastDetailItemEpisodeBinding((FrameLayout) rootView, bufferIndicator,
          episodeDateTextView, episodeImageView, episodeTitle, playingLottiView,
          podcastDetailLayout);
    }
    // The message joins the fixed prefix with the name recorded just before the failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
