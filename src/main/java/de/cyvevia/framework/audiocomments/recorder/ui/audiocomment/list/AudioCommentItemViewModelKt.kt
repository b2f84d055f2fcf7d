/*
 * Builds the tracking model passed to the player on play, reading the comment status at the moment
 * of the call.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

import de.cyvevia.framework.models.media.CommentRemoteStatus
import de.cyvevia.framework.models.media.CommentTrackingModel

fun AudioCommentItemViewModel.createTrackingModel(): CommentTrackingModel = CommentTrackingModel(seriesId, episodeId, commentId, title, status.value.mapToRemoteStatus())

@CommentRemoteStatus
fun CommentStatus.mapToRemoteStatus(): String = when (this) {
    CommentStatus.Published -> "remote"
    CommentStatus.UploadInProgress -> "local"
    CommentStatus.UploadCanceled -> "local"
    CommentStatus.UploadFailed -> "local"
    CommentStatus.WaitingForApproval -> "remote"
    is CommentStatus.Rejected -> "remote"
    is CommentStatus.WaitingForRegistration -> "local"
}
