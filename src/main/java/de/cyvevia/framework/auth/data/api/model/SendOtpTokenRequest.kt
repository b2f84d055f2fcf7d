/*
 * Request body naming the tenant and phone number; phoneNumber goes out under JSON key
 * mobileNumber.
 */
package de.cyvevia.framework.auth.data.api.model

import com.google.gson.annotations.SerializedName

class SendOtpTokenRequest(
    @SerializedName("tenantUuid")
    val tenantUuid: String,
    @SerializedName("mobileNumber")
    val phoneNumber: String
)
