/*
 * Gson model for one element of the list that getSeriesDetails returns, with an episode's summary,
 * image map, publish timestamp, and comment setting and count.
 */
package de.cyvevia.framework.audiocomments.podcast.api.model

import com.google.gson.annotations.SerializedName

class GetSeriesDetailsEpisodeResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("imageUrls")
    val imageUrls: Map<String, String>,
    @SerializedName("publishDateTimestamp")
    val publishDateTimestamp: Long,
    @SerializedName("allowComments")
    val allowComments: Boolean,
    @SerializedName("currentCommentsCount")
    val currentCommentsCount: Int
)
