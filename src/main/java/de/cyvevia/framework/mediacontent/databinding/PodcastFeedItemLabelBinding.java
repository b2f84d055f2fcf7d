/*
 * Binds the podcast feed label layout, a LinearLayout root holding one TextView. The inflate
 * overloads create the view and call bind. bind returns the binding or throws a
 * NullPointerException naming labelTextView.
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

import de.cyvevia.framework.mediacontent.R;

public final class PodcastFeedItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTextView;

  private PodcastFeedItemLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastFeedItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFeedItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the inflated root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.podcast_feed_item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFeedItemLabelBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported when it is missing.
    String missingId;
    // There is a single lookup, so a missing labelTextView is the only way to reach the throw
    // below.
    missingId: {
      missingId = "labelTextView";
      TextView labelTextView = rootView.findViewById(R.id.labelTextView);
      if (labelTextView == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new PodcastFeedItemLabelBinding((LinearLayout) rootView, labelTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
