/*
 * Status code and request id that Gson fills in on each auth response body.
 */
package de.cyvevia.framework.auth.data.api.model

import com.google.gson.annotations.SerializedName

abstract class BaseAuthResponse {
    @SerializedName("status")
    var status: Int = 0
        private set

    @SerializedName("requestId")
    val requestId: String = ""
}
