package de.cyvevia.framework.bindings;

import android.graphics.Paint;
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

    @BindingAdapter("textUnderline")
    public static void setTextUnderline(TextView textView, boolean underline) {
        textView.setPaintFlags(underline
                ? textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
                : textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
