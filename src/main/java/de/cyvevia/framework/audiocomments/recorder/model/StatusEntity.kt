/*
 * Pairs a comment with a Status; the journal's statusSnapshot and statusUpdates emit these.
 */
package de.cyvevia.framework.audiocomments.recorder.model

data class StatusEntity(
    val commentEntity: LocalAudioCommentEntity,
    val status: Status
)
