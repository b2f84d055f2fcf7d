/*
 * Builds a custom bottom bar from ViewAudioCommentNotificationSnackbarBinding and leaves showing
 * and hiding to BaseTransientBottomBar. make finds a parent by walking up from the given view,
 * inflates the binding there, sets the message and any non-zero icons, and wraps it. setAction
 * then swaps the action icon's click handler.
 */
package de.cyvevia.framework.audiocomments.recorder.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentNotificationSnackbarBinding

/**
 * A snackbar with a status icon, a message and an action icon that closes it.
 */
class AudioCommentNotificationSnackbar private constructor(
    parent: ViewGroup,
    private val binding: ViewAudioCommentNotificationSnackbarBinding
) : BaseTransientBottomBar<AudioCommentNotificationSnackbar>(parent, binding.root, object : ContentViewCallback {
    /**
     * The content views get no entry or exit animation of their own, so only the bar's own
     * transition plays.
     */
    override fun animateContentIn(delay: Int, duration: Int) {}
    override fun animateContentOut(delay: Int, duration: Int) {}
}) {

    init {
        // Without setAction, tapping the action icon just dismisses the bar.
        binding.actionIcon.setOnClickListener { dismiss() }
    }

    /**
     * The action icon runs [listener], then closes the snackbar.
     */
    fun setAction(listener: View.OnClickListener): AudioCommentNotificationSnackbar {
        // This listener replaces the one set in init, so dismiss is called again here after the
        // caller's listener.
        binding.actionIcon.setOnClickListener {
            listener.onClick(it)
            dismiss()
        }
        return this
    }

    companion object {

        fun make(view: View, text: CharSequence): AudioCommentNotificationSnackbar = make(view, text, 0, 0)

        fun make(view: View, @StringRes textResId: Int): AudioCommentNotificationSnackbar =
            make(view, view.context.getText(textResId))

        /**
         * An icon of 0 keeps the layout's icon.
         */
        fun make(
            view: View,
            text: CharSequence,
            @DrawableRes statusIcon: Int,
            @DrawableRes actionIcon: Int
        ): AudioCommentNotificationSnackbar {
            val parent = findSuitableParent(view)
                ?: throw IllegalArgumentException("No suitable parent found from the given view.")
            // The view is inflated against the parent for its layout params but not attached,
            // because BaseTransientBottomBar adds it when shown.
            val binding = ViewAudioCommentNotificationSnackbarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.messageTxt.text = text
            if (statusIcon != 0) binding.statusIcon.setImageResource(statusIcon)
            if (actionIcon != 0) binding.actionIcon.setImageResource(actionIcon)
            return AudioCommentNotificationSnackbar(parent, binding)
        }

        /**
         * The nearest CoordinatorLayout above the view, else the window's content frame.
         */
        private fun findSuitableParent(view: View): ViewGroup? {
            var current: View? = view
            var fallback: ViewGroup? = null
            // The climb ends when a parent is not a View, as at the top of the window. A
            // CoordinatorLayout wins at once and the content frame ends the search. Any other
            // FrameLayout overwrites fallback, so the highest one seen is used: FrameLayout A
            // inside FrameLayout B, with no CoordinatorLayout, yields B.
            while (current != null) {
                if (current is CoordinatorLayout) return current
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    fallback = current
                }
                current = current.parent as? View
            }
            return fallback
        }
    }
}
