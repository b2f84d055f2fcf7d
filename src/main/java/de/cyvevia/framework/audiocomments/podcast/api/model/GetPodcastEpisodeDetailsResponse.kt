/*
 * Gson model for the full episode details response: metadata, comment settings, a hasMore flag and
 * the top-level audio item trees.
 */
package de.cyvevia.framework.audiocomments.podcast.api.model

import com.google.gson.annotations.SerializedName

/**
 * scaledImagePaths allows a null path per key, unlike imageUrls in the series model, which has
 * non-null values.
 */
class GetPodcastEpisodeDetailsResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("fallbackImagePath")
    val fallbackImagePath: String,
    @SerializedName("allowComments")
    val allowComments: Boolean,
    @SerializedName("recommendedAudioLengthInSeconds")
    val recommendedAudioLengthInSeconds: Int,
    @SerializedName("scaledImagePaths")
    val scaledImagePaths: Map<String, String?>,
    @SerializedName("hasMore")
    val hasMore: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("audioItems")
    val audioItems: List<AudioItem>
)
