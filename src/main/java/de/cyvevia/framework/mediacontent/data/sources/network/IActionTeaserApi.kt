/*
 * Retrofit endpoint for fetching an action teaser list.
 */
package de.cyvevia.framework.mediacontent.data.sources.network

import de.cyvevia.framework.mediacontent.data.sources.network.models.actionteaser.ApiActionTeaser

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface IActionTeaserApi {

    /**
     * With encoded = true, Retrofit sends path without encoding it again, so callers must pass it
     * already URL-encoded.
     */
    @GET("appcontent/linkdocuments/list/")
    fun loadActionTeasers(@Query(encoded = true, value = "path") path: String): Single<ApiActionTeaser>
}
