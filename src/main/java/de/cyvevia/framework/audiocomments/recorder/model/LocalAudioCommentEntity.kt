/*
 * Immutable record of one locally stored audio comment, in which only note may be null.
 */
package de.cyvevia.framework.audiocomments.recorder.model

data class LocalAudioCommentEntity(
    val id: String,
    val uri: String,
    val timestamp: Long,
    val seriesId: String,
    val episodeId: String,
    val note: String?
)
