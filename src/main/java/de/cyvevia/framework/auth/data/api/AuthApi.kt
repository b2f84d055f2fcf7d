/*
 * Retrofit declaration of the one-time-password flow: sendOtpToken starts it, validateOtpToken
 * returns an AuthTokenResponse, and obtainNewAuthToken refreshes that token.
 */
package de.cyvevia.framework.auth.data.api

import de.cyvevia.framework.auth.data.api.model.AuthTokenResponse
import de.cyvevia.framework.auth.data.api.model.ObtainNewAuthTokenRequest
import de.cyvevia.framework.auth.data.api.model.SendOtpTokenRequest
import de.cyvevia.framework.auth.data.api.model.SendOtpTokenResponse
import de.cyvevia.framework.auth.data.api.model.ValidateOtpTokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AuthApi {

    @POST("/api/v1/Auth/app")
    fun sendOtpToken(@Body model: SendOtpTokenRequest): Call<SendOtpTokenResponse>

    /**
     * Extra headers come from the caller's map, with each entry sent as one request header. The
     * refresh call takes its headers the same way.
     */
    @POST("/api/v1/Auth/validate-otp/app")
    fun validateOtpToken(@Body model: ValidateOtpTokenRequest, @HeaderMap auth: Map<String, String>): Call<AuthTokenResponse>

    @POST("/api/v1/Auth/refresh/app")
    fun obtainNewAuthToken(@Body model: ObtainNewAuthTokenRequest, @HeaderMap auth: Map<String, String>): Call<AuthTokenResponse>
}
