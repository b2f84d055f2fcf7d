/*
 * Draws an endless spinner. Each frame paints a half-transparent 270° wedge at the current angle
 * plus an opaque inner circle. It then advances the angle by 2° and invalidates itself, so drawing
 * repeats as long as the host keeps drawing it.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.recorder

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

internal class SpinningProgressDrawable(color: Int, private val borderWidth: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private var rotation = 0f

    override fun draw(canvas: Canvas) {
        paint.alpha = 128
        canvas.drawArc(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), rotation, 270f, true, paint)
        paint.alpha = 255
        // With bounds 0..100 and borderWidth 5, the radius is 50 − 10 = 40.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.exactCenterX() - borderWidth * 2, paint)
        rotation += 2
        invalidateSelf()
    }

    /**
     * Alpha requests are ignored; draw sets alpha 128 and 255 itself on every frame.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }


}
