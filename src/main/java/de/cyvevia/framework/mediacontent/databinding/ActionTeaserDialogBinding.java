/*
 * Ties the action teaser dialog layout to typed fields: inflate builds the view tree and hands it
 * to bind, which looks up the image, the close button and the next button by id and fails with the
 * name of the first missing id. The root must be a FrameLayout, since bind casts it.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import de.cyvevia.framework.mediacontent.R;

public final class ActionTeaserDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShapeableImageView actionTeaserImage;

    @NonNull
    public final ImageView closeButtton;

    @NonNull
    public final TextView nextButton;

    /**
     * Private, so instances come only from bind, after all three views were found.
     */
    private ActionTeaserDialogBinding(@NonNull FrameLayout rootView,
            @NonNull ShapeableImageView actionTeaserImage, @NonNull ImageView closeButtton,
            @NonNull TextView nextButton) {
        this.rootView = rootView;
        this.actionTeaserImage = actionTeaserImage;
        this.closeButtton = closeButtton;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionTeaserDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false and adding afterwards lets parent supply layout params while
     * attaching stays optional; attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static ActionTeaserDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_teaser_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionTeaserDialogBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its ID name for the error message.
        String missingId;
        // Ids are checked in field order, so if both closeButtton and nextButton are absent the
        // message names closeButtton.
        missingId: {
            missingId = "actionTeaserImage";
            // findViewById also searches rootView itself; a view with this id but a different
            // class throws ClassCastException here, not the missing-id error.
            ShapeableImageView actionTeaserImage = (ShapeableImageView) rootView.findViewById(R.id.actionTeaserImage);
            if (actionTeaserImage == null) {
                break missingId;
            }

            missingId = "closeButtton";
            ImageView closeButtton = (ImageView) rootView.findViewById(R.id.closeButtton);
            if (closeButtton == null) {
                break missingId;
            }

            missingId = "nextButton";
            TextView nextButton = (TextView) rootView.findViewById(R.id.nextButton);
            if (nextButton == null) {
                break missingId;
            }

            return new ActionTeaserDialogBinding((FrameLayout) rootView, actionTeaserImage,
                    closeButtton, nextButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
