/*
 * Retrofit endpoints for the fixed podcast overview document and for one podcast's player data.
 */
package de.cyvevia.framework.mediacontent.data.sources.network

import de.cyvevia.framework.mediacontent.data.sources.network.models.podcast.ApiPodcastPage
import de.cyvevia.framework.networking.model.media.ApiMediaModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface IPodcastApi {

    @GET("appcontent/podcasts/listfromdocument/app-podcast-verteilseite-100")
    fun loadPodcastPage(): Single<ApiPodcastPage>

    /**
     * sophoraId fills the path segment, and Retrofit URL-encodes it, unlike the teaser path query.
     */
    @GET("appcontent/avplayer/{sophoraId}")
    fun loadPodcast(@Path("sophoraId") sophoraId: String): Single<ApiMediaModel>
}
