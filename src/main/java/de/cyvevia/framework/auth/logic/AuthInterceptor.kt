package de.cyvevia.framework.auth.logic

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    private val authManager: IAuthManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        setAuthHeader(requestBuilder)
        val response = chain.proceed(requestBuilder.build())

        return when (response.code()) {
            401 -> {
                // Blocks the calling OkHttp thread until the refresh ends; anything but Success
                // returns the original 401.
                val result = authManager.refreshUserToken().blockingGet()
                if (result !is IAuthManager.RequestResult.Success) {
                    return response
                }
                // Closes the first 401, reads the token again after the refresh and retries once;
                // a second 401 is returned unchanged.
                response.close()
                setAuthHeader(requestBuilder)
                chain.proceed(requestBuilder.build())
            }
            else -> response
        }
    }

    private fun setAuthHeader(builder: Request.Builder) {
        val token = getRawUserToken()
        if (token != null) {
            // Replaces any previous token so a retried request carries only the refreshed one
            builder.header("Authorization", "Bearer $token")
        }
    }

    private fun getRawUserToken() = authManager.currentUserToken().blockingGet()?.accessToken?.rawToken
}
