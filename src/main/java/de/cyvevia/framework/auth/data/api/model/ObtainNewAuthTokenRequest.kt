/*
 * Request body carrying only the refresh token, serialized by Gson.
 */
package de.cyvevia.framework.auth.data.api.model

import com.google.gson.annotations.SerializedName

class ObtainNewAuthTokenRequest(
    @SerializedName("refreshToken")
    val refreshToken: String
)
