/*
 * Holds typed references to the four views of the podcast header layout under a ConstraintLayout
 * root: a headline, an image, a subline and a text. Both inflate overloads end in bind. bind
 * checks the four IDs in a fixed order and returns an instance only when all are present;
 * otherwise it throws with the first absent name.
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

public final class PodcastDetailItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerHeadline;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final TextView headerSubline;

  @NonNull
  public final TextView headerText;

  private PodcastDetailItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerHeadline, @NonNull ImageView headerImageView,
      @NonNull TextView headerSubline, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerHeadline = headerHeadline;
    this.headerImageView = headerImageView;
    this.headerSubline = headerSubline;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates detached and with no parent, so no container shapes the root's
   * layout params.
   */
  @NonNull
  public static PodcastDetailItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastDetailItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, LayoutInflater returns the inflated root itself; with true, it would
    // return parent. Attaching is done separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.podcast_detail_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastDetailItemHeaderBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported when it is missing.
    String missingId;
    // Lookup order decides which name the error shows. If both headerSubline and headerText are
    // absent, the break happens at headerSubline, so only that name is reported.
    missingId: {
      missingId = "headerHeadline";
      TextView headerHeadline = rootView.findViewById(R.id.headerHeadline);
      if (headerHeadline == null) {
        break missingId;
      }

      missingId = "headerImageView";
      ImageView headerImageView = rootView.findViewById(R.id.headerImageView);
      if (headerImageView == null) {
        break missingId;
      }

      missingId = "headerSubline";
      TextView headerSubline = rootView.findViewById(R.id.headerSubline);
      if (headerSubline == null) {
        break missingId;
      }

      missingId = "headerText";
      TextView headerText = rootView.findViewById(R.id.headerText);
      if (headerText == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other type raises ClassCastException
      // even after all four children were found.
      return new PodcastDetailItemHeaderBinding((ConstraintLayout) rootView, headerHeadline,
          headerImageView, headerSubline, headerText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
