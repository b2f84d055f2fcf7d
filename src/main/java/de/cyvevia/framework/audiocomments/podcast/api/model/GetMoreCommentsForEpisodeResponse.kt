/*
 * Gson model for the extra comments response, holding an episode id and further audio items.
 */
package de.cyvevia.framework.audiocomments.podcast.api.model

import com.google.gson.annotations.SerializedName

class GetMoreCommentsForEpisodeResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("audioItems")
    val audioItems: List<AudioItem>
)
