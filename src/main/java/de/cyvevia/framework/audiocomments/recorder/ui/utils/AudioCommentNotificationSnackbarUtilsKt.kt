/*
 * Builds two-line styled snackbar text from a title resource and a message resource, then hands it
 * to the AudioCommentNotificationSnackbar companion's make. Both overloads share
 * buildSnackbarMessage. It appends the title, a newline and the message, and styles each part
 * through setTextStyleSpan with its own text style.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar

/**
 * Kotlin prefers an overload that needs no default arguments, so a three-argument call resolves
 * here rather than to the icon variant.
 */
internal fun AudioCommentNotificationSnackbar.Companion.make(
    parentView: View,
    @StringRes titleResId: Int,
    @StringRes messageResId: Int
): AudioCommentNotificationSnackbar {

    return AudioCommentNotificationSnackbar.make(
        parentView,
        parentView.context.buildSnackbarMessage(titleResId, messageResId)
    )
}

internal fun AudioCommentNotificationSnackbar.Companion.make(
    parentView: View,
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    @DrawableRes statusIcon: Int = 0,
    @DrawableRes actionIcon: Int = 0
): AudioCommentNotificationSnackbar {

    // Icon ids default to 0 when the caller passes none.
    return AudioCommentNotificationSnackbar.make(
        parentView,
        parentView.context.buildSnackbarMessage(titleResId, messageResId),
        statusIcon,
        actionIcon
    )
}

private fun Context.buildSnackbarMessage(
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int
) : SpannedString {

    val sb = SpannableStringBuilder()

    var startPos: Int
    var endPos: Int

    startPos = sb.length
    sb.append(getString(titleResId))
    endPos = sb.length

    sb.setTextStyleSpan(
        this,
        R.style.AudioCommentNotificationSnackbarTitleStyle,
        startPos,
        endPos,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Each span covers only its own part. With a five-character title, the title span runs from 0
    // to 5, the newline at 5 stays unstyled and the message starts at 6.
    sb.append('\n')

    startPos = sb.length
    sb.append(getString(descriptionResId))
    endPos = sb.length

    sb.setTextStyleSpan(
        this,
        R.style.AudioCommentNotificationSnackbarSubtitleStyle,
        startPos,
        endPos,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Copies the builder, spans included, into an immutable SpannedString.
    return SpannedString(sb)
}
