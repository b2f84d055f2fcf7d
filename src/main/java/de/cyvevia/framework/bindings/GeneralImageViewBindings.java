/*
 * Supplies the imageResource data-binding attribute, setting an ImageView's drawable from a
 * resource id.
 */
package de.cyvevia.framework.bindings;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

public class GeneralImageViewBindings {

    /**
     * Shows a drawable resource; 0 clears the image.
     */
    @BindingAdapter("imageResource")
    public static void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
}
