package de.cyvevia.framework.auth.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * The error object of a failed auth response; code is e.g. "invalidOtp" or "unauthorized".
 */
class AuthErrorModel(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String
)
