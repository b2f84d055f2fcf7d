package de.cyvevia.framework.audiocomments.podcast.model

/**
 * Entity for a podcast series.
 */
data class PodcastSeriesEntity(
    val episodes: List<Episode>
) {
    /**
     * Entity for a single podcast episode.
     */
    data class Episode(
        val id: String?,
        val title: String?,
        val description: String?,
        val publishDateTimestamp: Long?,
        val allowComments: Boolean?,
        val currentCommentsCount: Int?,
        val imageUrls: Map<String, String>?
    )
}
