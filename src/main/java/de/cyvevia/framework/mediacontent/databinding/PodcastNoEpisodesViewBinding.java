/*
 * Wraps the layout shown when there are no episodes, which has a LinearLayout root and no child
 * views held by ID. bind only checks the root and casts it, so it can fail with a
 * NullPointerException on null or a ClassCastException on another type. PodcastFeedFragmentBinding
 * calls bind to wrap its emptyListView.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyvevia.framework.mediacontent.R;

public final class PodcastNoEpisodesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PodcastNoEpisodesViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastNoEpisodesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastNoEpisodesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root itself. attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.podcast_no_episodes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastNoEpisodesViewBinding bind(@NonNull View rootView) {
    // With no child lookups to touch rootView first, a null would otherwise pass the cast and be
    // stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting needs a LinearLayout root, otherwise ClassCastException.
    return new PodcastNoEpisodesViewBinding((LinearLayout) rootView);
  }
}
