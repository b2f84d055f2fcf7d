/*
 * OTP send response: the model holds a client id and a token with only an access token, next to
 * the inherited status and error fields.
 */
package de.cyvevia.framework.auth.data.api.model

import com.google.gson.annotations.SerializedName

class SendOtpTokenResponse(
    @SerializedName("model")
    val model: ResponseModel
) : FailableResponse() {
    class ResponseModel(
        @SerializedName("clientId")
        val clientId: String,
        @SerializedName("token")
        val token: TokenModel
    )

    class TokenModel(
        @SerializedName("accessToken")
        val accessToken: String
    )
}
