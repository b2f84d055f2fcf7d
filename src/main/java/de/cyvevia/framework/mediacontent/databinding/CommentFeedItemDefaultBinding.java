/*
 * Binds the default comment feed item layout, a ConstraintLayout, to typed fields for ten views:
 * two animation views, four text views, three images and a barrier. inflate builds the view tree
 * and passes it to bind, which resolves each id in alphabetical order and throws a
 * NullPointerException naming the first one that is missing. The constructor is only reached once
 * all ten are found.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.cyvevia.framework.mediacontent.R;

public final class CommentFeedItemDefaultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both this field and lottieView are LottieAnimationView, told apart only by id.
     */
    @NonNull
    public final LottieAnimationView bufferIndicator;

    @NonNull
    public final TextView commentCountTextView;

    @NonNull
    public final ImageView commentImageView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final ImageView headerImageView;

    @NonNull
    public final TextView introTextView;

    /**
     * The featured item binding has no such field, so code shared between the two item kinds can't
     * read the barrier through that type.
     */
    @NonNull
    public final Barrier labelBarrier;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ImageView microphoneImageView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private; bind is the only path that creates an instance, so every field is non-null.
     */
    private CommentFeedItemDefaultBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView bufferIndicator, @NonNull TextView commentCountTextView,
            @NonNull ImageView commentImageView, @NonNull TextView dateTextView,
            @NonNull ImageView headerImageView, @NonNull TextView introTextView,
            @NonNull Barrier labelBarrier, @NonNull LottieAnimationView lottieView,
            @NonNull ImageView microphoneImageView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.bufferIndicator = bufferIndicator;
        this.commentCountTextView = commentCountTextView;
        this.commentImageView = commentImageView;
        this.dateTextView = dateTextView;
        this.headerImageView = headerImageView;
        this.introTextView = introTextView;
        this.labelBarrier = labelBarrier;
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
    public static CommentFeedItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not kept; the three-argument form with
        // the list as parent and attachToParent false keeps them without adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentFeedItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.comment_feed_item_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentFeedItemDefaultBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its ID name for the error message.
        String missingId;
        // Lookup order fixes which id is reported: with both headerImageView and titleTextView
        // absent, the message names headerImageView.
        missingId: {
            missingId = "bufferIndicator";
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

            missingId = "labelBarrier";
            // A view with this id that isn't a Barrier throws ClassCastException here rather than
            // reaching the missing-id error.
            Barrier labelBarrier = (Barrier) rootView.findViewById(R.id.labelBarrier);
            if (labelBarrier == null) {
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

            // The cast needs the root to be a ConstraintLayout; any other root class throws
            // ClassCastException after all lookups succeed.
            return new CommentFeedItemDefaultBinding((ConstraintLayout) rootView, bufferIndicator,
                    commentCountTextView, commentImageView, dateTextView, headerImageView,
                    introTextView, labelBarrier, lottieView, microphoneImageView, titleTextView);
        }
        // The name is never null at this point, so the message always carries an id, for example
        // "Missing required view with ID: lottieView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
