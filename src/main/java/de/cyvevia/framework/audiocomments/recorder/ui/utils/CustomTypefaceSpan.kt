/*
 * A text span that swaps the paint's typeface family for font and keeps the bold or italic style
 * the paint already had, both when measuring and when drawing.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class CustomTypefaceSpan(val font: Typeface?) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        update(textPaint)
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        update(textPaint)
    }

    private fun update(tp: TextPaint?) {
        val oldFontStyle = tp!!.typeface?.style ?: 0
        tp.typeface = Typeface.create(font, oldFontStyle)
    }
}
