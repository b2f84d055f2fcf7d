/*
 * App-side value type for an episode, with nullable text and image fields, one small and one large
 * image path, and flat audio entries.
 */
package de.cyvevia.framework.audiocomments.podcast.model

data class PodcastEpisodeEntity(
    val id: String,
    val title: String,
    val description: String?,
    val fallbackImagePath: String?,
    val imageSmall: String?,
    val imageLarge: String?,
    val allowComments: Boolean,
    val hasMore: Boolean,
    val audioItems: List<PodcastAudioCommentEntity>
)
