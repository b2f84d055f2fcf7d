/*
 * Gson body for deleting one comment; commentId is serialized as userCommentUuid, and actionSource
 * defaults to App.
 */
package de.cyvevia.framework.audiocomments.deletion.api.model

import com.google.gson.annotations.SerializedName

class DeleteUserCommentRequest(
        @SerializedName("userCommentUuid")
        val commentId: String,
        @SerializedName("actionSource")
        val actionSource: String = "App"
)
