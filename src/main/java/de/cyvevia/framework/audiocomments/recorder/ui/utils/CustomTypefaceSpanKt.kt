package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.content.Context
import android.text.Spannable
import android.text.style.TextAppearanceSpan

import androidx.core.content.res.ResourcesCompat

/**
 * Applies the style's TextAppearanceSpan over from..to, then loads the style's fontFamily resource,
 * if it names one, and adds it as a CustomTypefaceSpan on the same range.
 */
internal fun Spannable.setTextStyleSpan(context: Context, textStyleId: Int, from: Int, to: Int, flags: Int) {

    setSpan(
        TextAppearanceSpan(context, textStyleId),
        from,
        to,
        flags
    )

    // Index 0 is fontFamily, the only attribute requested. It falls back to 0 when the style does
    // not set it or names a system family, which the TextAppearanceSpan above already applies.
    val fontResId = context.theme.obtainStyledAttributes(
        textStyleId, intArrayOf(android.R.attr.fontFamily)
    ).run { getResourceId(0, 0).also { recycle() } }
    if (fontResId == 0) return

    val font = ResourcesCompat.getFont(
        context,
        fontResId
    )

    setSpan(
        CustomTypefaceSpan(font),
        from,
        to,
        flags
    )
}
