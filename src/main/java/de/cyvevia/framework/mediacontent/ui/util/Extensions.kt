/*
 * View and image helpers: margin and typed layout-param edits, a parity check, Glide loading by
 * aspect variant, and a visibility flag mapped to VISIBLE or GONE.
 */
package de.cyvevia.framework.mediacontent.ui.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import de.cyvevia.framework.models.media.IMediaImageModel

/**
 * Mit dieser View-Erweiterung können die Margin einer View geändert werden.
 *
 * @param left: Left margin
 * @param top: Top margin
 * @param right: Right margin
 * @param bottom: Bottom margin
 */
fun View.updateMargin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
) {
    // With other layout params the call does nothing; a null argument leaves that margin
    // unchanged.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        left?.let {
            params.leftMargin = it
        }
        top?.let {
            params.topMargin = it
        }
        right?.let {
            params.rightMargin = it
        }
        bottom?.let {
            params.bottomMargin = it
        }
    }
}

inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    // The reified type check runs block only when the params are a T.
    if (layoutParams is T) block(layoutParams as T)
}

/**
 * Also true for negative even numbers, since -4 % 2 is 0.
 */
fun Int.isEven(): Boolean = this % 2 == 0

fun ImageView.image(
    model: IMediaImageModel?,
    variant: Variant = Variant.v16x9,
    @DrawableRes placeholder: Int = 0,
) {

    if (model == null) {
        setImageDrawable(null)
        return
    }

    val url = when (variant) {
        Variant.v16x9 -> model.get16x9BigImageUrl(1024)
        Variant.v1x1 -> model.get1x1BigImageUrl(1024)
        Variant.v1xN -> model.get1xNBigImageUrl(1024)
    }

    // Glide rejects loads for a destroyed activity, so the load is skipped once it is finishing or
    // destroyed.
    if (context is Activity) {
        if ((context as Activity).isFinishing) return

        if ((context as Activity).isDestroyed) return
    }

    Glide.with(context)
        .load(url)
        .let { if (placeholder > 0) it.placeholder(placeholder) else it }
        .into(this)

}

var View.visible: Boolean?
    get() = visibility == View.VISIBLE
    set(value) {
        // Both null and false give GONE, never INVISIBLE, so the getter never returns null.
        visibility = if (value == true) View.VISIBLE else View.GONE
    }

@JvmName("setVisibleOrGone")
fun View.setVisible(value: Boolean?) { visible = value }
