/*
 * Binds the comment feed fragment layout, whose root is a SwipeRefreshLayout, to typed fields for
 * its list, loading view, two error views and an empty-list view. inflate builds the tree and
 * passes it to bind, which resolves the six ids in order and throws a NullPointerException naming
 * the first one it can't find. The empty-list view is wrapped in its own nested binding.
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

public final class CommentFeedFragmentBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * Held as a nested binding rather than a view, so code reaches that sub-layout through the
     * nested binding's members.
     */
    @NonNull
    public final PodcastNoEpisodesViewBinding emptyListView;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Typed as plain View, so only View methods apply without a cast; the same goes for
     * serverError.
     */
    @NonNull
    public final View noInternetError;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final View serverError;

    @NonNull
    public final SwipeRefreshLayout swipeToRefresh;

    private CommentFeedFragmentBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull PodcastNoEpisodesViewBinding emptyListView, @NonNull LoadingView loadingView,
            @NonNull View noInternetError, @NonNull RecyclerView recycler,
            @NonNull View serverError, @NonNull SwipeRefreshLayout swipeToRefresh) {
        this.rootView = rootView;
        this.emptyListView = emptyListView;
        this.loadingView = loadingView;
        this.noInternetError = noInternetError;
        this.recycler = recycler;
        this.serverError = serverError;
        this.swipeToRefresh = swipeToRefresh;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comment_feed_fragment, parent, false);
        // Adding here instead of passing attachToParent to inflate keeps root as the inflated
        // layout itself; passing true would make inflate return parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentFeedFragmentBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its ID name for the error message.
        String missingId;
        missingId: {
            missingId = "emptyListView";
            View emptyListView = rootView.findViewById(R.id.emptyListView);
            if (emptyListView == null) {
                break missingId;
            }
            // The nested bind runs before the later lookups, so a failure inside it surfaces
            // before loadingView and the rest are checked.
            PodcastNoEpisodesViewBinding binding_emptyListView = PodcastNoEpisodesViewBinding.bind(emptyListView);

            missingId = "loadingView";
            LoadingView loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
            if (loadingView == null) {
                break missingId;
            }

            missingId = "noInternetError";
            View noInternetError = rootView.findViewById(R.id.noInternetError);
            if (noInternetError == null) {
                break missingId;
            }

            missingId = "recycler";
            RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
            if (recycler == null) {
                break missingId;
            }

            missingId = "serverError";
            View serverError = rootView.findViewById(R.id.serverError);
            if (serverError == null) {
                break missingId;
            }

            missingId = "swipeToRefresh";
            // findViewById matches rootView itself too, so when the root carries this id,
            // swipeToRefresh is the same object as the root.
            SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            if (swipeToRefresh == null) {
                break missingId;
            }

            return new CommentFeedFragmentBinding((SwipeRefreshLayout) rootView, binding_emptyListView,
                    loadingView, noInternetError, recycler, serverError, swipeToRefresh);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
