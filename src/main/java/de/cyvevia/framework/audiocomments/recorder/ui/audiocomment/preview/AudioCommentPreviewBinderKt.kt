/*
 * Connects an AudioCommentPreviewControl to the preview layout through a UiBinder. Control streams
 * update the views: the state drives error display, enabling and the play/pause icon, and playback
 * time and recording timestamp are formatted as text and as accessibility descriptions. Seek bar
 * user changes and button clicks are bound back to the control's actions. The formatters are
 * created once per bind call and reused for every emission.
 */
@file:JvmName("AudioCommentPreviewBinderKt")

package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.userChanges

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentPreviewBinding
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview.AudioCommentPreviewControl.AudioCommentPreviewControlState.Error
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview.AudioCommentPreviewControl.AudioCommentPreviewControlState.Playing
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview.AudioCommentPreviewControl.AudioCommentPreviewControlState.Saving
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.controls.textinput.bind
import de.cyvevia.framework.common.internal.utils.forEachChild
import de.cyvevia.framework.common.internal.utils.forEachDirectChild
import de.cyvevia.framework.common.internal.utils.setVisible

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.Duration
import org.joda.time.PeriodType
import org.joda.time.format.PeriodFormat
import org.joda.time.format.PeriodFormatter

fun UiBinder.bind(
    control: AudioCommentPreviewControl,
    view: ViewAudioCommentPreviewBinding
) {

    val context = view.root.context
    // The short format fills the visible text, and the medium format fills the spoken content
    // description.
    val shortDateFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
    val mediumDateFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
    val periodFormatter = PeriodFormat.getDefault().withLocale(Locale.getDefault())

    // distinctUntilChanged skips repeated equal states, so the views are not reapplied needlessly.
    bind(
        control.state.relay
            .distinctUntilChanged()
    ) {

        val isError = it is Error
        // In the error state every direct child is hidden, and then the close button and error
        // text are shown again, so this order must stay. In any other state all direct children
        // become visible.
        view.root.forEachDirectChild { child -> child.setVisible(!isError) }
        view.closeBtn.setVisible(true)

        if (isError) {
            view.errorTxt.setVisible(isError)
            view.errorTxt.text = it.throwable.message ?: context.getString(R.string.error_unknown_title)
        }

        val shouldEnable = it != Saving
        // While Saving, every child is disabled, so no button can fire during the save.
        view.root.forEachChild { child -> child.isEnabled = shouldEnable }

        if (it == Playing) {
            view.playPauseBtn.setImageResource(R.drawable.ic_pause)
        } else {
            view.playPauseBtn.setImageResource(R.drawable.ic_play)
        }

    }

    bind(control.audioTitle, view.titleTxt)

    bind(control.playbackTime) {
        view.playbackTimeTxt.text = (it.currentSeconds).formatSeconds()
        view.playbackTimeTxt.contentDescription = context.getString(R.string.duration) + " " + it.currentSeconds.formatSecondsForAccessibility(periodFormatter)
        // max is set before progress because the seek bar clamps progress to its current max.
        view.playbackSeekBar.max = it.totalSeconds
        view.playbackSeekBar.progress = it.currentSeconds
    }

    // The timestamp is in seconds and is multiplied by 1000 into milliseconds for Date before
    // formatting.
    bind(control.recordingTimestamp) {
        view.recordingTimeTxt.text = it.formatTimestamp(shortDateFormat)
        view.recordingTimeTxt.contentDescription = context.getString(R.string.date) + " " + it.formatTimestamp(mediumDateFormat)
    }

    // userChanges reports only user changes, so the programmatic progress update above is not sent
    // back as a seek.
    bind(view.playbackSeekBar.userChanges(), control.seekToSecondsAction)

    bind(view.playPauseBtn.clicks(), control.togglePlaybackAction)

    bind(view.fastForwardBtn.clicks(), control.fastForwardAction)

    bind(view.rewindBtn.clicks(), control.rewindAction)

    bind(view.sendBtn.clicks(), control.saveAction)

    bind(view.closeBtn.clicks(), control.cancelAction)

}

// helper

private fun Int.formatSeconds() = String.format("%d:%02d", this / 60, this % 60)

private fun Int.formatSecondsForAccessibility(periodFormatter: PeriodFormatter): String {

    // Removing millis leaves hours, minutes and seconds. For example, 3725 seconds prints as 1
    // hour, 2 minutes and 5 seconds in the formatter's locale wording.
    val periodType = PeriodType.standard().withMillisRemoved()

    return periodFormatter.print(
        Duration
            .standardSeconds(
                this.toLong()
            )
            .toPeriod(periodType)
    )
}

// timestamp is given in seconds
private fun Long.formatTimestamp(formatter: DateFormat) = formatter.format(Date(this * 1000))
