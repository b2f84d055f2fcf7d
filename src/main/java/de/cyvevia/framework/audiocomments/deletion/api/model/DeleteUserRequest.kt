/*
 * Gson body for deleting a user, serialized as userUuid and tenantUuid.
 */
package de.cyvevia.framework.audiocomments.deletion.api.model

import com.google.gson.annotations.SerializedName

class DeleteUserRequest(
        @SerializedName("userUuid")
        val userId: String,
        @SerializedName("tenantUuid")
        val tenantUuid: String,
)
