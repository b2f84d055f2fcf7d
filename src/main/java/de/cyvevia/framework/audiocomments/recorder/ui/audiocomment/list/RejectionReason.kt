/*
 * Lists why a comment can be rejected. Custom carries a message string, and the other reasons are
 * single shared objects.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

sealed class RejectionReason {
    object Inappropriate: RejectionReason()
    object CommentsClosed: RejectionReason()
    data class Custom(val message: String): RejectionReason()
    object Unknown: RejectionReason()
}
