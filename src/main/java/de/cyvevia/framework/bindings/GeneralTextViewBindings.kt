package de.cyvevia.framework.bindings

import android.graphics.Paint
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * Binding adapters for text views.
 */
object GeneralTextViewBindings {
    @JvmStatic
    @BindingAdapter("textUnderline")
    fun setTextUnderline(textView: TextView, underline: Boolean) {
        textView.paintFlags = if (underline) {
            textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
    }
}
