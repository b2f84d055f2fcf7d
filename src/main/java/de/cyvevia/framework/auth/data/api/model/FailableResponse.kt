/*
 * Adds the error object and an error flag, read from JSON key didError, to auth response bodies.
 */
package de.cyvevia.framework.auth.data.api.model

import com.google.gson.annotations.SerializedName

abstract class FailableResponse : BaseAuthResponse() {
    @SerializedName("error")
    var error: AuthErrorModel? = null
        private set

    @SerializedName("didError")
    var hasError: Boolean = false
        private set
}
