/*
 * Enumerates the states a comment can be in. Rejected carries a RejectionReason, and every other
 * state is a single shared object.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

sealed class CommentStatus {
    object Published: CommentStatus()
    object UploadInProgress: CommentStatus()
    object UploadCanceled: CommentStatus()
    object UploadFailed: CommentStatus()
    object WaitingForApproval: CommentStatus()
    object WaitingForRegistration: CommentStatus()
    data class Rejected(val reason: RejectionReason): CommentStatus()
}
