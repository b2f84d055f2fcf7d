/*
 * Binds the featured radio stream item, a ConstraintLayout root holding two animation views, a
 * live header, an image, a title and an inner ConstraintLayout. Both inflate overloads end in
 * bind. bind searches the six IDs in a fixed order and builds the instance only if every one is
 * found; otherwise it throws a NullPointerException naming the first absent view.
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

import com.airbnb.lottie.LottieAnimationView;

import de.cyvevia.framework.mediacontent.R;

public final class RadioFeaturedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * R.id.bufferIndicator and R.id.playingLottiView are the same ID constants that
   * PodcastDetailItemEpisodeBinding looks up. Each binding finds them only inside its own root.
   */
  @NonNull
  public final LottieAnimationView bufferIndicator;

  @NonNull
  public final TextView featureStreamLiveHeader;

  @NonNull
  public final ImageView featuredStreamImage;

  @NonNull
  public final TextView featuredStreamTitle;

  @NonNull
  public final LottieAnimationView playingLottiView;

  /**
   * findViewById checks the root itself first, so if the root carries this ID, this field and
   * getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout radioFeaturedStreamLayout;

  private RadioFeaturedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView bufferIndicator, @NonNull TextView featureStreamLiveHeader,
      @NonNull ImageView featuredStreamImage, @NonNull TextView featuredStreamTitle,
      @NonNull LottieAnimationView playingLottiView,
      @NonNull ConstraintLayout radioFeaturedStreamLayout) {
    this.rootView = rootView;
    this.bufferIndicator = bufferIndicator;
    this.featureStreamLiveHeader = featureStreamLiveHeader;
    this.featuredStreamImage = featuredStreamImage;
    this.featuredStreamTitle = featuredStreamTitle;
    this.playingLottiView = playingLottiView;
    this.radioFeaturedStreamLayout = radioFeaturedStreamLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioFeaturedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioFeaturedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated root as the return value. Attaching by addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.radio_featured_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioFeaturedItemBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported when it is missing.
    String missingId;
    // Example: with featuredStreamTitle absent, bufferIndicator, featureStreamLiveHeader and
    // featuredStreamImage are found, missingId is "featuredStreamTitle" at the break, and the two
    // later lookups never run.
    missingId: {
      missingId = "bufferIndicator";
      LottieAnimationView bufferIndicator = rootView.findViewById(R.id.bufferIndicator);
      if (bufferIndicator == null) {
        break missingId;
      }

      missingId = "featureStreamLiveHeader";
      TextView featureStreamLiveHeader = rootView.findViewById(R.id.featureStreamLiveHeader);
      if (featureStreamLiveHeader == null) {
        break missingId;
      }

      missingId = "featuredStreamImage";
      ImageView featuredStreamImage = rootView.findViewById(R.id.featuredStreamImage);
      if (featuredStreamImage == null) {
        break missingId;
      }

      missingId = "featuredStreamTitle";
      TextView featuredStreamTitle = rootView.findViewById(R.id.featuredStreamTitle);
      if (featuredStreamTitle == null) {
        break missingId;
      }

      missingId = "playingLottiView";
      LottieAnimationView playingLottiView = rootView.findViewById(R.id.playingLottiView);
      if (playingLottiView == null) {
        break missingId;
      }

      missingId = "radioFeaturedStreamLayout";
      ConstraintLayout radioFeaturedStreamLayout = rootView.findViewById(R.id.radioFeaturedStreamLayout);
      if (radioFeaturedStreamLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires a ConstraintLayout root,
      // otherwise ClassCastException.
      return new RadioFeaturedItemBinding((ConstraintLayout) rootView, bufferIndicator,
          featureStreamLiveHeader, featuredStreamImage, featuredStreamTitle, playingLottiView,
          radioFeaturedStreamLayout);
    }
    // The prefix plus the name set just before the failing lookup forms the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
