/*
 * Binds the podcast detail label layout, whose LinearLayout root holds a single TextView. inflate
 * creates the layout and hands it to bind. bind finds labelTextView or throws a
 * NullPointerException naming it.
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

public final class PodcastDetailItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTextView;

  private PodcastDetailItemLabelBinding(@NonNull LinearLayout rootView,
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
  public static PodcastDetailItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastDetailItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens below and requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.podcast_detail_item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastDetailItemLabelBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported when it is missing.
    String missingId;
    // With only one view, the labeled block has a single exit: a missing labelTextView breaks
    // straight to the throw.
    missingId: {
      missingId = "labelTextView";
      TextView labelTextView = rootView.findViewById(R.id.labelTextView);
      if (labelTextView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new PodcastDetailItemLabelBinding((LinearLayout) rootView, labelTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
