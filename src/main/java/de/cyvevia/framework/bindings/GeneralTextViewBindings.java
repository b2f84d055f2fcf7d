package de.cyvevia.framework.bindings;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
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

    /**
     * Underlines the text, e.g. of a link.
     */
    @BindingAdapter("textUnderline")
    public static void setTextUnderline(TextView textView, boolean underline) {
        if (underline) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Colours the text with a colour string such as "#FF0000"; none keeps the current colour.
     */
    @BindingAdapter("textColorString")
    public static void setTextColorString(TextView textView, String textColorString) {
        if (!TextUtils.isEmpty(textColorString)) {
            textView.setTextColor(Color.parseColor(textColorString));
        }
    }
}
