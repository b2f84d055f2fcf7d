/*
 * Binds the podcast feed screen. Its root is a SwipeRefreshLayout that holds a list, a loading
 * view, two error views and a nested empty-list layout. bind looks up six views in order. The
 * empty-list view is wrapped in PodcastNoEpisodesViewBinding right after it is found, so its
 * root-type check runs before the remaining lookups. Any missing view stops the lookups and throws
 * a NullPointerException naming it.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.cyvevia.framework.mediacontent.R;
import de.cyvevia.framework.util.LoadingView;

public final class PodcastFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * A nested binding rather than a raw view; callers reach the actual view through its getRoot().
   */
  @NonNull
  public final PodcastNoEpisodesViewBinding emptyListView;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Typed only as View, so the lookup needs no specific widget class; serverError is held the same
   * way.
   */
  @NonNull
  public final View noInternetError;

  @NonNull
  public final RecyclerView podcastRecycler;

  @NonNull
  public final View serverError;

  /**
   * Found by ID like the other children. Because findViewById checks the view itself first, if the
   * root carries this ID, this field and getRoot() are the same object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private PodcastFeedFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PodcastNoEpisodesViewBinding emptyListView, @NonNull LoadingView loadingView,
      @NonNull View noInternetError, @NonNull RecyclerView podcastRecycler,
      @NonNull View serverError, @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.emptyListView = emptyListView;
    this.loadingView = loadingView;
    this.noInternetError = noInternetError;
    this.podcastRecycler = podcastRecycler;
    this.serverError = serverError;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attach is false. attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.podcast_feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFeedFragmentBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported when it is missing.
    String missingId;
    // Example: if loadingView is absent, emptyListView is found and wrapped first, then missingId
    // becomes "loadingView" and the break leads to the throw with that name.
    missingId: {
      missingId = "emptyListView";
      View emptyListView = rootView.findViewById(R.id.emptyListView);
      if (emptyListView == null) {
        break missingId;
      }
      // The nested bind casts emptyListView to LinearLayout. A different type there fails with
      // ClassCastException before loadingView is ever looked up.
      PodcastNoEpisodesViewBinding binding_emptyListView = PodcastNoEpisodesViewBinding.bind(emptyListView);

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "noInternetError";
      View noInternetError = rootView.findViewById(R.id.noInternetError);
      if (noInternetError == null) {
        break missingId;
      }

      missingId = "podcastRecycler";
      RecyclerView podcastRecycler = rootView.findViewById(R.id.podcastRecycler);
      if (podcastRecycler == null) {
        break missingId;
      }

      missingId = "serverError";
      View serverError = rootView.findViewById(R.id.serverError);
      if (serverError == null) {
        break missingId;
      }

      missingId = "swipeToRefresh";
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(R.id.swipeToRefresh);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the root to be a
      // SwipeRefreshLayout.
      return new PodcastFeedFragmentBinding((SwipeRefreshLayout) rootView, binding_emptyListView,
          loadingView, noInternetError, podcastRecycler, serverError, swipeToRefresh);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
