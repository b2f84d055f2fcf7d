package de.cyvevia.framework.bindings;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

public class GeneralTextViewBindings {

    /**
     * A selected single-line TextView with ellipsize marquee scrolls its text.
     */
    @BindingAdapter("selected")
    public static void setSelected(TextView textView, boolean selected) {
        textView.setSelected(selected);
    }
}
