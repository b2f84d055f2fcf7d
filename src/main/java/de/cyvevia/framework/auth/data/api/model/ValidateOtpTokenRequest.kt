/*
 * Request body pairing the entered code with the phone number and the id of the earlier OTP
 * request.
 */
package de.cyvevia.framework.auth.data.api.model

import com.google.gson.annotations.SerializedName

class ValidateOtpTokenRequest(
    @SerializedName("otp")
    val otp: String,
    @SerializedName("mobileNumber")
    val phoneNumber: String,
    @SerializedName("otpRequestId")
    val otpRequestId: String
)
