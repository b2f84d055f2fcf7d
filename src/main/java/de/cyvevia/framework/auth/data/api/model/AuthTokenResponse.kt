/*
 * Gson-mapped token response: its model holds an access and refresh token pair, an expiry and an
 * audio upload URL, plus the inherited status and error fields.
 */
package de.cyvevia.framework.auth.data.api.model

import com.google.gson.annotations.SerializedName

class AuthTokenResponse(
    @SerializedName("model")
    val model: ResponseModel
) : FailableResponse() {
    class ResponseModel(
        @SerializedName("token")
        val token: TokenModel,
        @SerializedName("audioUploadUrl")
        val audioUploadUrl: String
    )

    class TokenModel(
        @SerializedName("accessToken")
        val accessToken: String,
        @SerializedName("refreshToken")
        val refreshToken: String,
        @SerializedName("expiresIn")
        val expiresIn: String
    )
}
