/*
 * App-side value type for one audio entry. Unlike AudioItem it has no children, and its own Type
 * enum repeats the API constants by name.
 */
package de.cyvevia.framework.audiocomments.podcast.model

data class PodcastAudioCommentEntity(
    val id: String,
    val uri: String,
    val title: String,
    val description: String?,
    val durationInSeconds: Double,
    val type: Type
) {
    enum class Type {
        UserComment,
        UserCommentReply,
        EditorialComment,
        EditorialUserComment,
        ContentIntro,
        ContentOutro,
        ContentOther
    }
}
