/*
 * Binds the featured comment feed item layout, a ConstraintLayout, to typed fields for nine views:
 * two animation views, four text views and three images. It matches the default item binding
 * except that it has no barrier field. inflate builds the view tree and passes it to bind, which
 * resolves each id in alphabetical order and throws a NullPointerException naming the first
 * missing one.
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

public final class CommentFeedItemFeaturedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bufferIndicator and lottieView share the LottieAnimationView type and differ only by id, so
     * both casts succeed whichever of the two views carries which id.
     */
    @NonNull
    public final LottieAnimationView bufferIndicator;

    @NonNull
    public final TextView commentCountTextView;

    /**
     * commentImageView, headerImageView and microphoneImageView are plain ImageView fields;
     * nothing here sets their content.
     */
    @NonNull
    public final ImageView commentImageView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final ImageView headerImageView;

    @NonNull
    public final TextView introTextView;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ImageView microphoneImageView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so each instance comes from bind with all nine views present.
     */
    private CommentFeedItemFeaturedBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView bufferIndicator, @NonNull TextView commentCountTextView,
            @NonNull ImageView commentImageView, @NonNull TextView dateTextView,
            @NonNull ImageView headerImageView, @NonNull TextView introTextView,
            @NonNull LottieAnimationView lottieView, @NonNull ImageView microphoneImageView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.bufferIndicator = bufferIndicator;
        this.commentCountTextView = commentCountTextView;
        this.commentImageView = commentImageView;
        this.dateTextView = dateTextView;
        this.headerImageView = headerImageView;
        this.introTextView = introTextView;
        this.lottieView = lottieView;
        this.microphoneImageView = microphoneImageView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentFeedItemFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching; the caller then adds getRoot() to a container
        // itself if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentFeedItemFeaturedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view as the layout root; passing
        // true to inflate would return parent, and bind would then look up ids and cast from the
        // parent.
        View root = inflater.inflate(R.layout.comment_feed_item_featured, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentFeedItemFeaturedBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its ID name for the error message.
        String missingId;
        // If several views are missing, only the first in this order is reported; for example,
        // missing introTextView and microphoneImageView gives "Missing required view with ID:
        // introTextView".
        missingId: {
            missingId = "bufferIndicator";
            // findViewById searches rootView and its descendants; a match of the wrong class
            // throws ClassCastException here instead of the named error.
            LottieAnimationView bufferIndicator = (LottieAnimationView) rootView.findViewById(R.id.bufferIndicator);
            if (bufferIndicator == null) {
                break missingId;
            }

            missingId = "commentCountTextView";
            TextView commentCountTextView = (TextView) rootView.findViewById(R.id.commentCountTextView);
            if (commentCountTextView == null) {
                break missingId;
            }

            missingId = "commentImageView";
            ImageView commentImageView = (ImageView) rootView.findViewById(R.id.commentImageView);
            if (commentImageView == null) {
                break missingId;
            }

            missingId = "dateTextView";
            TextView dateTextView = (TextView) rootView.findViewById(R.id.dateTextView);
            if (dateTextView == null) {
                break missingId;
            }

            missingId = "headerImageView";
            ImageView headerImageView = (ImageView) rootView.findViewById(R.id.headerImageView);
            if (headerImageView == null) {
                break missingId;
            }

            missingId = "introTextView";
            TextView introTextView = (TextView) rootView.findViewById(R.id.introTextView);
            if (introTextView == null) {
                break missingId;
            }

            missingId = "lottieView";
            LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottieView);
            if (lottieView == null) {
                break missingId;
            }

            missingId = "microphoneImageView";
            ImageView microphoneImageView = (ImageView) rootView.findViewById(R.id.microphoneImageView);
            if (microphoneImageView == null) {
                break missingId;
            }

            missingId = "titleTextView";
            TextView titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root cast fails with
            // ClassCastException if the layout's root isn't a ConstraintLayout.
            return new CommentFeedItemFeaturedBinding((ConstraintLayout) rootView, bufferIndicator,
                    commentCountTextView, commentImageView, dateTextView, headerImageView,
                    introTextView, lottieView, microphoneImageView, titleTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
