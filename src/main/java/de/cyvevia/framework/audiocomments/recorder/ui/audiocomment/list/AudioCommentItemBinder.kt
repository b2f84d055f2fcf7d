/*
 * Binds one audio comment list row to its AudioCommentItemControl. The bind extension sets the
 * static texts, styles and visibilities once, then subscribes to the control's relays: the playing
 * flag drives the Lottie animation, selection and deletion state pick the background, and status
 * plus deletion state feed updateCommentState. updateCommentState rearranges the delete and cancel
 * icons with a ConstraintSet and chooses the subtitle text and status icon. View clicks are
 * forwarded to the control's actions, while the style helpers and asText map comment types and
 * rejection reasons to text appearances and strings.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.airbnb.lottie.LottieDrawable
import com.jakewharton.rxbinding3.view.clicks

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentItemBinding
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.utils.formatDuration
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.utils.formatSecondsForAccessibility
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.auth.ui.EPISODE_INFO
import de.cyvevia.framework.auth.ui.PhoneAuthDialogFragment
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.controls.dialog.bindDialog
import de.cyvevia.framework.common.internal.utils.getActivityFromContext
import de.cyvevia.framework.common.internal.utils.setVisible

import io.reactivex.rxkotlin.Observables

/**
 * onConfigLinkClicked is not used by the row itself; it is handed to the phone registration dialog
 * opened from the registration command.
 */
fun UiBinder.bind(
    control: AudioCommentItemControl,
    binding: ViewAudioCommentItemBinding,
    onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit
) {
    // The asset is loaded once per bind, and the infinite repeat keeps playAnimation looping until
    // the playing flag turns false and pauses it.
    binding.playingLottieView.setAnimation("playing-small.json")
    binding.playingLottieView.repeatCount = LottieDrawable.INFINITE

    val context = binding.root.context

    // These first styles come from the status value current at bind time; updateCommentState
    // reapplies them on every later status or deletion change.
    setTitleTextViewStyle(binding, control.comment.type)
    setSubTitleTextViewStyle(binding, control.comment.type, control.comment.status.value)

    val durationInSeconds = control.comment.duration
    binding.durationTextView.text = durationInSeconds.formatDuration()
    // The visible text uses the compact duration format, while screen readers get the localized
    // duration label followed by the spoken form of the same seconds.
    binding.durationTextView.contentDescription = context.getString(R.string.duration) + " " + durationInSeconds.formatSecondsForAccessibility()
    binding.titleTextView.text = control.comment.title
    binding.subTitleTextView.text = control.comment.subTitle
    // For a UserComment the isLocal flag alone decides, even when the subtitle is blank; any other
    // type shows the subtitle only when its text is not blank.
    binding.subTitleTextView.setVisible((control.comment.type as? CommentType.UserComment)?.run { isLocal }
        ?: control.comment.subTitle.isNotBlank())
    // The marker shows only for the four editorial-style types; DefaultComment and every
    // UserComment instance never match the list.
    binding.editorialComments.setVisible(listOf(CommentType.EditorialComment, CommentType.Answer, CommentType.Intro, CommentType.Outro).contains(control.comment.type))
    // Both cancel icons start hidden; the status and deletion stream in updateCommentState shows
    // them when needed.
    binding.cancelDeleteImageView.setVisible(false)
    binding.cancelUploadImageView.setVisible(false)

    bind(control.playing) { playing ->
        binding.playingLottieView.setVisible(playing)
        if (playing) {
            binding.playingLottieView.playAnimation()
        } else {
            binding.playingLottieView.pauseAnimation()
        }
    }

    // combineLatest emits only after both relays have a value. Deletion outranks selection, so
    // selected=true with deleting=true still gets the deletion background.
    bind(Observables.combineLatest(control.selected.relay, control.deletionState.relay)) { (selected, deleting) ->
        val backgroundRes = when {
            deleting -> R.color.audio_recording_item_background_deletion
            selected -> R.color.audio_recording_item_background_selected
            else -> R.color.audio_recording_item_background
        }
        binding.root.setBackgroundResource(backgroundRes)
    }

    // A change to either the status or the deletion state re-runs the whole row state update with
    // the latest value of both.
    bind(Observables.combineLatest(control.comment.status.relay, control.deletionState.relay)) { (status, inDeletionState) ->
        updateCommentState(binding, control.comment, status, inDeletionState)
    }
    // A tap on the status icon always fires uploadAction, whatever icon the current status shows.
    bind(binding.commentStatusImageView.clicks(), control.uploadAction)
    bind(binding.itemLayout.clicks(), control.playAction)
    bind(control.registrationCommand.relay) {
        // The command is ignored unless the comment is still waiting for registration. If no
        // activity can be resolved from the row's context, no dialog is shown.
        if (control.comment.status.value is CommentStatus.WaitingForRegistration) {
            context.getActivityFromContext()?.supportFragmentManager?.also {
                val dialog = PhoneAuthDialogFragment()
                dialog.onConfigLinkClicked = onConfigLinkClicked
                // Episode info is only passed on when both episode and series are known
                if (control.comment.episodeId != null && control.comment.seriesId != null) {
                    dialog.arguments = Bundle().apply {
                        putParcelable(EPISODE_INFO, AudioPlayerHelper.EpisodeInfo(control.comment.episodeId, control.comment.seriesId, control.comment.commentId))
                    }
                }

                dialog.show(it, "PhoneAuthDialogFragment")
            }
        }
    }
    bind(binding.deleteImageView.clicks(), control.deleteAction)
    bind(binding.cancelDeleteImageView.clicks(), control.deleteCancelAction)
    bind(binding.cancelUploadImageView.clicks(), control.cancelUploadAction)
    // Each error message appears as a snackbar anchored to this row's root view.
    bind(control.errorCommand) { errorMessage ->
        AudioCommentNotificationSnackbar.make(binding.root, errorMessage).show()
    }
    // setCancelable(false) keeps the back button and outside taps from dismissing the deletion
    // progress popup.
    bindDialog(control.deleteInProgressDialog) { _, _ ->
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.my_comments_deletion_popup_message))
            .setCancelable(false)
            .show()
    }
}

/**
 * Recomputes every status- and deletion-dependent part of the row, so it must set each view it
 * touches in both branches to undo the other branch's changes.
 */
private fun updateCommentState(binding: ViewAudioCommentItemBinding, comment: AudioCommentItemViewModel, status: CommentStatus, inDeletionState: Boolean) {
    val context = binding.root.context
    binding.cancelUploadImageView.setVisible(status is CommentStatus.UploadInProgress)
    // The delete icon shows for any UserComment, since the run block only turns a successful cast
    // into true; other types hide it here unless the WaitingForRegistration branch below shows it
    // again.
    binding.deleteImageView.setVisible((comment.type as? CommentType.UserComment)?.run { true } ?: false)
    binding.subTitleTextView.setVisible((comment.type as? CommentType.UserComment)?.run { isLocal } ?: comment.subTitle.isNotBlank())

    val constraintSet = ConstraintSet()
    // Set before the clone: applying the set also applies the visibilities it cloned.
    binding.cancelDeleteImageView.setVisible(inDeletionState)
    // Cloning copies the layout's current constraints, so only the two connections set below
    // differ when the set is applied.
    constraintSet.clone(binding.itemLayout)
    if (inDeletionState) {
        // In deletion mode the delete icon's end is tied to the cancel icon's start, and the
        // cancel icon sits at the parent's end, placing the two side by side.
        constraintSet.connect(R.id.deleteImageView, ConstraintSet.END, R.id.cancelDeleteImageView, ConstraintSet.START)
        constraintSet.connect(R.id.cancelDeleteImageView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(binding.itemLayout)
        // The confirmation prompt replaces the status subtitle, and the duration is hidden to
        // leave room for both icons.
        binding.subTitleTextView.text = context.getString(R.string.episode_details_deletion_confirmation)
        binding.durationTextView.setVisible(false)

        TextViewCompat.setTextAppearance(binding.titleTextView, R.style.AudioCommentItemTitleStyle_Delete)
        TextViewCompat.setTextAppearance(binding.subTitleTextView, R.style.AudioCommentItemSubTitleStyle_Delete)
        binding.subTitleTextView.setCompoundDrawables(null, null, null, null)
        binding.deleteImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.audio_recording_delete_tint_color))
    } else {
        // Outside deletion both icons anchor to the parent's end; the cancel icon is hidden then,
        // so the delete icon takes the right edge.
        constraintSet.connect(R.id.deleteImageView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(R.id.cancelDeleteImageView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(binding.itemLayout)
        binding.durationTextView.setVisible(true)
        // Resets the deletion tint that the other branch applies.
        binding.deleteImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.audio_recoding_item_local_text_color))

        // Object statuses are matched by equality and data-carrying ones by type. The else branch
        // only hides the status icon and leaves the subtitle text as it was.
        when (status) {
            CommentStatus.WaitingForRegistration -> {
                binding.subTitleTextView.text = context.getString(R.string.comment_status_please_finish_registration)
                binding.commentStatusImageView.setVisible(true)
                binding.commentStatusImageView.setImageResource(R.drawable.ic_pending)
                // Waiting for registration shows the delete icon even when the comment type is not
                // a UserComment.
                binding.deleteImageView.setVisible(true)
            }
            CommentStatus.WaitingForApproval -> {
                binding.subTitleTextView.text = context.getString(R.string.comment_status_waiting_for_approval)
                binding.commentStatusImageView.setVisible(true)
                binding.commentStatusImageView.setImageResource(R.drawable.ic_pending)
            }
            is CommentStatus.UploadInProgress -> {
                binding.subTitleTextView.text = context.getString(R.string.comment_status_upload_in_progress)
                binding.commentStatusImageView.setVisible(false)
            }
            is CommentStatus.Rejected -> {
                // The reason is appended after a separator; for an Unknown reason asText returns
                // an empty string, so the text ends with " - ".
                binding.subTitleTextView.text = context.getString(R.string.comment_status_rejected) + " - " + status.reason.asText(context)
                binding.commentStatusImageView.setImageResource(R.drawable.ic_declined)
                binding.commentStatusImageView.setVisible(true)
            }
            is CommentStatus.UploadFailed -> {
                binding.subTitleTextView.text = context.getString(R.string.comment_status_upload_failed)
                binding.commentStatusImageView.setImageResource(R.drawable.ic_upload)
                binding.commentStatusImageView.setVisible(true)
            }
            is CommentStatus.UploadCanceled -> {
                binding.subTitleTextView.text = context.getString(R.string.comment_status_upload_canceled)
                binding.commentStatusImageView.setImageResource(R.drawable.ic_upload)
                binding.commentStatusImageView.setVisible(true)
            }
            else -> {
                binding.commentStatusImageView.setVisible(false)
            }
        }
        // These calls replace the deletion text appearances; passing the status lets a rejected
        // user comment keep its rejected subtitle style.
        setTitleTextViewStyle(binding, comment.type)
        setDurationTextViewStyle(binding, comment.type)
        setSubTitleTextViewStyle(binding, comment.type, status)
        binding.subTitleTextView.setCompoundDrawables(null, null, null, null)
    }
}

/**
 * EditorialComment shares the Intro title style. The when has no else branch, so any new
 * CommentType needs its own branch here.
 */
private fun setTitleTextViewStyle(binding: ViewAudioCommentItemBinding, commentType: CommentType) {
    TextViewCompat.setTextAppearance(binding.titleTextView, when (commentType) {
        is CommentType.UserComment -> R.style.AudioCommentItemTitleStyle_UserComment
        CommentType.Answer -> R.style.AudioCommentItemTitleStyle_Answer
        CommentType.Intro -> R.style.AudioCommentItemTitleStyle_Intro
        CommentType.Outro -> R.style.AudioCommentItemTitleStyle_Outro
        CommentType.EditorialComment -> R.style.AudioCommentItemTitleStyle_Intro
        CommentType.DefaultComment -> R.style.AudioCommentItemTitleStyle
    })
}

/**
 * A UserComment's duration uses the user-comment title style; every other type shares the plain
 * duration style.
 */
private fun setDurationTextViewStyle(binding: ViewAudioCommentItemBinding, commentType: CommentType) {
    TextViewCompat.setTextAppearance(binding.durationTextView, when (commentType) {
        is CommentType.UserComment -> R.style.AudioCommentItemTitleStyle_UserComment
        CommentType.Answer -> R.style.AudioCommentItemDurationStyle
        CommentType.Intro -> R.style.AudioCommentItemDurationStyle
        CommentType.Outro -> R.style.AudioCommentItemDurationStyle
        CommentType.DefaultComment -> R.style.AudioCommentItemDurationStyle
        CommentType.EditorialComment -> R.style.AudioCommentItemDurationStyle
    })
}

/**
 * Only user comments vary by status: a Rejected status switches to the rejected subtitle style.
 * EditorialComment shares the Intro subtitle style.
 */
private fun setSubTitleTextViewStyle(binding: ViewAudioCommentItemBinding, commentType: CommentType, status: CommentStatus) {
    TextViewCompat.setTextAppearance(binding.subTitleTextView, when (commentType) {
        is CommentType.UserComment -> {
            if (status is CommentStatus.Rejected) {
                R.style.AudioCommentItemSubTitleStyle_UserComment_Rejected
            } else {
                R.style.AudioCommentItemSubTitleStyle_UserComment
            }
        }
        CommentType.Answer -> R.style.AudioCommentItemSubTitleStyle_Answer
        CommentType.Intro -> R.style.AudioCommentItemSubTitleStyle_Intro
        CommentType.Outro -> R.style.AudioCommentItemSubTitleStyle_Outro
        CommentType.DefaultComment -> R.style.AudioCommentItemSubTitleStyle
        CommentType.EditorialComment -> R.style.AudioCommentItemSubTitleStyle_Intro
    })
}

/**
 * A Custom reason shows its own message and an Unknown one gives an empty string; the other
 * reasons map to localized strings.
 */
private fun RejectionReason.asText(context: Context): String {
    return when (this) {
        RejectionReason.Unknown -> ""
        is RejectionReason.Custom -> message
        RejectionReason.Inappropriate -> context.getString(R.string.comment_status_rejected_netiquette)
        RejectionReason.CommentsClosed -> context.getString(R.string.comment_status_rejected_comments_closed)
    }
}
