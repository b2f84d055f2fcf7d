/*
 * Retrofit service that loads the config from an address passed with each call.
 */
package de.cyvevia.framework.networking

import de.cyvevia.framework.networking.model.ApiConfig

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The config server.
 */
interface IApiConfigRepository {
    @GET
    fun loadConfig(@Url url: String): Call<ApiConfig>
}
