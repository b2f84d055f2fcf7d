/*
 * Holds typed references to the root LinearLayout and the four child views of the radio stream
 * item layout: two Lottie animation views, an inner LinearLayout and a title TextView. Both
 * inflate overloads turn the layout resource into a view tree and hand it to bind. bind looks each
 * child up by id and builds the holder only when all four are found; otherwise it throws, naming
 * the first missing id.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.cyvevia.framework.mediacontent.R;

/**
 * Container Class for views contained in the radio_stream_item.xml.
 */
public final class RadioStreamItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView bufferIndicator;

  @NonNull
  public final LottieAnimationView playingLottiView;

  @NonNull
  public final LinearLayout radioStreamLayout;

  @NonNull
  public final TextView radioStreamTitle;

  private RadioStreamItemBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView bufferIndicator,
      @NonNull LottieAnimationView playingLottiView, @NonNull LinearLayout radioStreamLayout,
      @NonNull TextView radioStreamTitle) {
    this.rootView = rootView;
    this.bufferIndicator = bufferIndicator;
    this.playingLottiView = playingLottiView;
    this.radioStreamLayout = radioStreamLayout;
    this.radioStreamTitle = radioStreamTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent only supplies layout params and attaching
    // is done separately below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.radio_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioStreamItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup sets missingId before it runs, so a break out of this block leaves it naming the
    // first absent view in lookup order; with bufferIndicator present but playingLottiView absent,
    // the message ends in playingLottiView.
    missing: {
      missingId = "bufferIndicator";
      LottieAnimationView bufferIndicator = rootView.findViewById(R.id.bufferIndicator);
      if (bufferIndicator == null) {
        break missing;
      }

      missingId = "playingLottiView";
      LottieAnimationView playingLottiView = rootView.findViewById(R.id.playingLottiView);
      if (playingLottiView == null) {
        break missing;
      }

      missingId = "radioStreamLayout";
      LinearLayout radioStreamLayout = rootView.findViewById(R.id.radioStreamLayout);
      if (radioStreamLayout == null) {
        break missing;
      }

      missingId = "radioStreamTitle";
      TextView radioStreamTitle = rootView.findViewById(R.id.radioStreamTitle);
      if (radioStreamTitle == null) {
        break missing;
      }

      // The root itself is cast to LinearLayout, so a root of another type throws
      // ClassCastException here.
      return new RadioStreamItemBinding((LinearLayout) rootView, bufferIndicator,
          playingLottiView, radioStreamLayout, radioStreamTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
