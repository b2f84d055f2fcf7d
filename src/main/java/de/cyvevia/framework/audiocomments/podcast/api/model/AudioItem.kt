/*
 * Gson model for one audio entry in an episode response, whose children nest the same type to form
 * a tree of any depth.
 */
package de.cyvevia.framework.audiocomments.podcast.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds instances without running the Kotlin constructor, so the 0.0 default is never
 * applied. A missing duration still reads as 0.0 because the non-null Double is a primitive field.
 */
class AudioItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("audioPath")
    val audioPath: String,
    @SerializedName("type")
    val type: Type,
    @SerializedName("durationInSeconds")
    val durationInSeconds: Double = 0.0,
    @SerializedName("children")
    val children: List<AudioItem>
) {

    /**
     * Wire values are lowerCamelCase strings that SerializedName maps onto these constants.
     */
    enum class Type {
        @SerializedName("userComment")
        UserComment,
        @SerializedName("userCommentReply")
        UserCommentReply,
        @SerializedName("editorialComment")
        EditorialComment,
        @SerializedName("editorialUserComment")
        EditorialUserComment,
        @SerializedName("contentIntro")
        ContentIntro,
        @SerializedName("contentOutro")
        ContentOutro,
        @SerializedName("contentOther")
        ContentOther
    }
}
