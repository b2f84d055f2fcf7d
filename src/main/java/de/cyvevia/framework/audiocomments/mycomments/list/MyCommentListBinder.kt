/*
 * Binds the "my comments" screen and each of its rows to reactive controls. The list binder sets
 * up a vertical RecyclerView and its adapter, pushes every emitted item list into it, renders the
 * three status counts as two-line styled text, and shows errors in a snackbar. The row binder sets
 * the static values once. It then combines the comment's status with its deletion flag and, on
 * every emission, switches visibility, colours, height and layout for the whole row, while clicks
 * go to the control's actions. Rejection reasons become a short suffix for the status line and an
 * HTML message for the dialog.
 */
package de.cyvevia.framework.audiocomments.mycomments.list

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding3.view.clicks

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListBinding
import de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListItemBinding
import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase
import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase.CommentStatus
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.utils.formatDuration
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.utils.formatSecondsForAccessibility
import de.cyvevia.framework.audiocomments.recorder.ui.utils.trackModalDialogs
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.controls.dialog.bindDialog
import de.cyvevia.framework.common.internal.utils.formatDateTime
import de.cyvevia.framework.common.internal.utils.getAttributeValue
import de.cyvevia.framework.common.internal.utils.isVisible
import de.cyvevia.framework.util.ConnectivityHelper

import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom

import java.net.URLDecoder

/**
 * A new adapter is attached to the RecyclerView before any stream is bound, so the first emitted
 * list already has a target.
 */
internal fun UiBinder.bindMyCommentsList(control: MyCommentsListControl, binding: ViewMyCommentsListBinding) {
    val context = binding.root.context

    binding.commentsList.apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The RecyclerView's own size does not depend on its adapter's contents, so changes to
        // items do not relayout the list view itself.
        setHasFixedSize(true)
    }

    val adapter = MyCommentsListAdapter().apply {
        binding.commentsList.adapter = this
    }

    // Each emitted list replaces the shown one through submitList.
    bind(control.items, adapter::submitList)

    bind(control.approvedCommentsCount) {
        binding.approvedCommentsCountTxt.text = buildStatusText(context, context.getString(R.string.my_comments_approved), it)
    }
    bind(control.uploadedCommentsCount) {
        binding.uploadedCommentsCountTxt.text = buildStatusText(context, context.getString(R.string.my_comments_waiting), it)
    }
    bind(control.rejectedCommentsCount) {
        binding.rejectedCommentsCountTxt.text = buildStatusText(context, context.getString(R.string.my_comments_rejected), it)
    }

    // Each error emission shows its message in a snackbar anchored to the list's root.
    bind(control.errorCommand) { AudioCommentNotificationSnackbar.make(binding.root, it).show() }
}

/**
 * Builds "title\nvalue" with a text appearance span on the number only. For example, title
 * "Approved" and value 3 give "Approved\n3", where start is 9 and the span covers 9 to 10; with
 * EXCLUSIVE_EXCLUSIVE, text added at either edge stays unstyled.
 */
private fun buildStatusText(context: Context, title: String, value: Int) = SpannableStringBuilder().apply {
    append(title)
    append('\n')
    val start = length
    append("$value")
    setSpan(
        TextAppearanceSpan(
            context, context.getAttributeValue(R.attr.myCommentsStatsValueTextStyle)
        ), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * Fills one row from its control. Static fields are set once per bind, and everything that depends
 * on status or deletion state is recomputed in one combined subscription below.
 */
internal fun UiBinder.bindMyCommentsListItem(control: MyCommentsListItemControl, binding: ViewMyCommentsListItemBinding) {
    val context = binding.root.context

    // Basic values
    binding.titleTxt.text = control.entity.title
    binding.durationTxt.text = control.entity.duration.formatDuration()
    // Screen readers hear the localized "duration" label followed by the accessible form of the
    // seconds instead of the clock-style text.
    binding.durationTxt.contentDescription = "${context.getString(R.string.duration)} ${control.entity.duration.formatSecondsForAccessibility()}"
    binding.recordedAtTxt.text = control.entity.recordedAt.formatDateTime()

    // Player
    bind(binding.playPauseBtn.clicks(), control.togglePlayerAction)
    // Only Playing shows the stop icon with the pause description. Every other state falls to the
    // play icon, so the defaults set just below are always overwritten.
    bind(control.playbackState) {
        var icon = R.drawable.ic_play
        var description = context.getString(R.string.cd_player_play)
        when (it) {
            MyCommentAudioPlayerControl.PlaybackState.Playing -> {
                icon = R.drawable.ic_stop
                description = context.getString(R.string.cd_player_pause)
            }
            else -> {
                icon = R.drawable.ic_play
                description = context.getString(R.string.cd_player_play)
            }
        }
        binding.playPauseBtn.setImageResource(icon)
        binding.playPauseBtn.contentDescription = description
    }

    // Theme values
    val deleteTextColor = context.getAttributeValue(R.attr.myCommentsDeleteColor)
    val errorColor = context.getAttributeValue(R.attr.myCommentsErrorColor)
    val primaryColor = context.getAttributeValue(R.attr.myCommentsPrimaryColor)

    // Pin a wrap_content height to the laid-out height, now or after the next layout pass
    if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
        // Only a WRAP_CONTENT height gets pinned, so fixed or match-parent heights stay as
        // declared. The status binding below pins it anew for deletion state and frees it after.
        binding.root.updateLayoutParams { if (height == ViewGroup.LayoutParams.WRAP_CONTENT) height = binding.root.height }
    } else {
        // The listener removes itself on its first call, so the height is pinned after one layout
        // pass only.
        binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                binding.root.updateLayoutParams { if (height == ViewGroup.LayoutParams.WRAP_CONTENT) height = binding.root.height }
            }
        })
    }

    // Upload status
    bind(Observables.combineLatest(control.entity.status.relay, control.inDeletionState.relay)) { (status, inDeletionState) ->
        val iconColor = if (!inDeletionState) primaryColor else deleteTextColor
        // Deletion state keeps the row's height; otherwise the row follows its content.
        binding.root.updateLayoutParams { height = if (inDeletionState) binding.root.height else ViewGroup.LayoutParams.WRAP_CONTENT }

        // The when is used as a value, so every status case must be handled. Rejected appends its
        // short reason, as in "<rejected> - <reason>". An Unknown reason leaves a trailing " - ".
        binding.statusTxt.text = when (status) {
            CommentStatus.Published -> context.getString(R.string.comment_status_published)
            CommentStatus.UploadInProgress -> context.getString(R.string.comment_status_upload_in_progress)
            CommentStatus.UploadCanceled -> context.getString(R.string.comment_status_upload_canceled)
            CommentStatus.UploadFailed -> context.getString(R.string.comment_status_upload_failed)
            CommentStatus.WaitingForApproval -> context.getString(R.string.comment_status_waiting_for_approval)
            is CommentStatus.Rejected -> context.getString(R.string.comment_status_rejected) + " - " + status.reason.asText(context)
            CommentStatus.Archived -> context.getString(R.string.comment_status_archived)
        }

        // The rejection colour applies only to Rejected, and every other status uses the primary
        // colour.
        binding.statusTxt.isVisible = !inDeletionState
        binding.statusTxt.setTextColor(
            when (status) {
                is CommentStatus.Rejected -> errorColor
                else -> primaryColor
            }
        )

        // Re-upload is offered only for failed or cancelled uploads outside deletion state. The
        // icon and its tint are set again on every emission.
        val visibleUploadBtn = !inDeletionState && (status is CommentStatus.UploadFailed || status == CommentStatus.UploadCanceled)
        val canRestartUpload = status !is CommentStatus.Rejected
        binding.uploadBtn.apply {
            isVisible = visibleUploadBtn
            isEnabled = canRestartUpload
            isClickable = canRestartUpload
            setImageResource(R.drawable.ic_upload)
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(primaryColor))
        }

        // Playback also needs a non-blank audio uri, so a row without one never shows the button.
        binding.playPauseBtn.isVisible =
            !inDeletionState && status != CommentStatus.Archived && control.entity.uri.isNotBlank()
        binding.deleteBtn.apply {
            // For archived comments the delete button is made INVISIBLE rather than gone, so it
            // keeps its space in the layout.
            isInvisible = status == CommentStatus.Archived
            setColorFilter(if (!inDeletionState) primaryColor else deleteTextColor)
        }
        binding.cancelDeletionBtn.apply {
            setColorFilter(iconColor)
            isVisible = inDeletionState
        }
        binding.deleteConfTxt.apply {
            setTextColor(iconColor)
            isVisible = inDeletionState
        }
        // Only deletion state gets the highlighted background, and otherwise it is set
        // transparent.
        binding.myCommentItemLayout.apply {
            setBackgroundColor(
                if (inDeletionState) ContextCompat.getColor(context, R.color.audio_recording_item_background_deletion)
                else ContextCompat.getColor(context, R.color.audio_recording_transparent)
            )
        }
        binding.titleDeleteTxt.apply {
            setTextColor(iconColor)
            isVisible = inDeletionState
            // The deletion view copies the title already shown, so it follows whatever the entity
            // title was at bind time.
            text = binding.titleTxt.text
        }
        // The progress bar and the cancel control appear together, only while an upload runs
        // outside deletion state.
        binding.uploadProgressBar.isVisible =
            !inDeletionState && status is CommentStatus.UploadInProgress
        binding.cancelUploadImageView.isVisible =
            !inDeletionState && status is CommentStatus.UploadInProgress

        binding.titleTxt.isVisible = !inDeletionState
        binding.durationTxt.isVisible = !inDeletionState
        binding.recordedAtTxt.isVisible = !inDeletionState

        // At most one of the waiting, declined and archived badges is visible, because each one
        // needs a different status.
        binding.waitingBtn.isVisible = !inDeletionState && status == CommentStatus.WaitingForApproval
        binding.declinedBtn.isVisible = !inDeletionState && status is CommentStatus.Rejected
        binding.archivedBtn.isVisible = !inDeletionState && status == CommentStatus.Archived

        // In deletion state the guideline moves to the left edge, so the deletion content takes
        // the full width.
        binding.leftGuideline.setGuidelinePercent(
            if (inDeletionState) 0f
            else 0.13381995133819f
        )
    }

    // Tapping the archived badge only explains the state in a snackbar and changes nothing.
    bind(binding.archivedBtn.clicks()) {
        AudioCommentNotificationSnackbar
            .make(binding.root, context.getString(R.string.audio_comment_archived_snackbar_message))
            .show()
    }

    // UI events
    bind(binding.uploadBtn.clicks(), control.restartUploadAction)
    bind(binding.deleteBtn.clicks(), control.deleteAction)
    bind(binding.cancelUploadImageView.clicks(), control.cancelUploadAction)
    // The checks run in order, so being offline takes priority. For example, an offline device
    // with an upload running shows the network error, not the "currently uploading" one.
    bind(control.errorCommand) {
        AudioCommentNotificationSnackbar.make(
            binding.root, context.getString(
                when {
                    !ConnectivityHelper.isOnline(context) -> R.string.error_network
                    control.entity.status.value == CommentStatus.UploadInProgress -> R.string.error_comment_currently_uploading
                    else -> R.string.error_unknown_title
                }
            )
        ).show()
    }
    // Cancelling deletion goes back through the control, which emits on its deletion-state relay
    // and restores the normal row above.
    bind(binding.cancelDeletionBtn.clicks(), control.cancelDeletionAction)

    // Messages
    bind(
        binding.root.clicks().withLatestFrom(control.entity.status.relay.ofType(CommentStatus.Rejected::class.java))
    ) { (_, status) ->
        trackModalDialogs(
            control.trackingModule,
            "Modaldialog",
            "Kommentar nicht freigegeben",
            "modaldialogue"
        )

        // Root clicks open this dialog only after the status relay has emitted a Rejected value,
        // because withLatestFrom drops clicks until then. The reason's full text is URL-decoded as
        // UTF-8 and then parsed as compact HTML.
        AlertDialog.Builder(context)
            .setTitle(R.string.comment_status_rejected)
            .setMessage(
                HtmlCompat.fromHtml(
                    URLDecoder.decode(status.reason.asFullText(context), "UTF-8"),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            )
            .setPositiveButton(R.string.dialog_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show().apply {
                // The message view can only be looked up after show(). LinkMovementMethod makes
                // links in the HTML tappable, and the safe call skips this step if no such view is
                // found.
                val textView = findViewById<TextView>(android.R.id.message)
                textView?.movementMethod = LinkMovementMethod.getInstance()
            }
    }

    //Dialogs
    bindDialog(control.deleteInProgressDialog) { _, _ ->
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.my_comments_deletion_popup_message))
            .setCancelable(false)
            .show()
    }
}


/**
 * Rows are matched by entity id. Their contents count as unchanged only for the same control: each
 * list brings new controls, so every row is bound to a live one.
 */
internal val diffCallback = object : DiffUtil.ItemCallback<MyCommentsListItemControl>() {
    // Rows stand for the same comment when their entity ids match, whatever else differs.
    override fun areItemsTheSame(
        oldItem: MyCommentsListItemControl,
        newItem: MyCommentsListItemControl
    ) = oldItem.entity.id == newItem.entity.id

    override fun areContentsTheSame(
        oldItem: MyCommentsListItemControl,
        newItem: MyCommentsListItemControl
    ) = oldItem === newItem
}

/**
 * Gives the short suffix for the status line. Inappropriate and CommentsClosed map to fixed
 * strings, Custom uses its own message, and Unknown adds nothing.
 */
private fun GetAllCommentsForCurrentUserUseCase.RejectionReason.asText(context: Context): String =
    when (this) {
        is GetAllCommentsForCurrentUserUseCase.RejectionReason.Inappropriate -> context.getString(R.string.comment_status_rejected_netiquette)
        is GetAllCommentsForCurrentUserUseCase.RejectionReason.CommentsClosed -> context.getString(R.string.comment_status_rejected_comments_closed)
        is GetAllCommentsForCurrentUserUseCase.RejectionReason.Custom -> message
        GetAllCommentsForCurrentUserUseCase.RejectionReason.Unknown -> ""
    }

/**
 * Gives the dialog text. Each reason with a message returns that message, which the caller treats
 * as URL-encoded HTML. Unknown returns an empty string, so its dialog has no message body.
 */
private fun GetAllCommentsForCurrentUserUseCase.RejectionReason.asFullText(context: Context): String {
    return when(this) {
        is GetAllCommentsForCurrentUserUseCase.RejectionReason.Inappropriate -> this.message
        is GetAllCommentsForCurrentUserUseCase.RejectionReason.CommentsClosed -> this.message
        is GetAllCommentsForCurrentUserUseCase.RejectionReason.Custom -> this.message
        GetAllCommentsForCurrentUserUseCase.RejectionReason.Unknown -> ""
    }
}
