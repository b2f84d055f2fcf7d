package de.cyvevia.framework.audiocomments.mycomments

import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase.CommentStatus
import de.cyvevia.framework.models.media.CommentRemoteStatus

@CommentRemoteStatus
fun GetAllCommentsForCurrentUserUseCase.CommentStatus.mapToRemoteStatus(): String {
    // Exhaustive when with no else: a new CommentStatus fails to compile until it is mapped here.
    return when (this) {
        CommentStatus.Published,
        CommentStatus.WaitingForApproval,
        CommentStatus.Archived,
        is CommentStatus.Rejected -> "remote"
        CommentStatus.UploadCanceled,
        CommentStatus.UploadFailed,
        CommentStatus.UploadInProgress -> "local"
    }
}
