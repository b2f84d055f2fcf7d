/*
 * Holds one comment status as Gson reads it from the status endpoint's JSON, with each property
 * bound to the key named in its annotation.
 */
package de.cyvevia.framework.audiocomments.publishing.api.model

import com.google.gson.annotations.SerializedName

/**
 * These fields mirror UserAudioComment, but status, itemStatus and rejectReason stay raw strings
 * and the recording time is a Long rather than a DateTime; only rejectText is declared nullable.
 */
class CommentStatusResponse(@SerializedName("id") val id: String,
                                 @SerializedName("episodeId") val episodeId: String,
                                 @SerializedName("title") val title: String,
                                 @SerializedName("status") val status: String,
                                 @SerializedName("itemStatus") val itemStatus: String,
                                 @SerializedName("rejectReason") val rejectReason: String,
                                 @SerializedName("rejectText") val rejectText: String?,
                                 @SerializedName("audioFilePath") val audioFilePath: String,
                                 @SerializedName("durationInSeconds") val durationInSeconds: Double = 0.0,
                                 @SerializedName("recordedAtTimestamp") val recordedAtTimestamp: Long)
