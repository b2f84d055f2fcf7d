/*
 * Retrofit HEAD call for a tenant and user id pair. With no body, only the response status carries
 * the result.
 */
package de.cyvevia.framework.auth.data.api

import retrofit2.Call
import retrofit2.http.HEAD
import retrofit2.http.Path

interface UserAccountVerificationApi {

    @HEAD("ui995f19b2/{tenantUuid}/{userId}")
    fun userExists(@Path(value="tenantUuid") tenantUuid: String, @Path(value="userId") userId: String) : Call<Void>
}
