/*
 * Declares the Retrofit endpoints for one episode's details, that episode's further comments, and
 * a series' episode list. Each method returns an unexecuted Call, which the caller must enqueue or
 * execute to get the decoded model.
 */
package de.cyvevia.framework.audiocomments.podcast.api

import de.cyvevia.framework.audiocomments.podcast.api.model.GetMoreCommentsForEpisodeResponse
import de.cyvevia.framework.audiocomments.podcast.api.model.GetPodcastEpisodeDetailsResponse
import de.cyvevia.framework.audiocomments.podcast.api.model.GetSeriesDetailsEpisodeResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface PodcastApi {
    @GET("eicf106c4c9/{episodeId}")
    fun getEpisodeDetails(@Path("episodeId") episodeId: String): Call<GetPodcastEpisodeDetailsResponse>

    /**
     * Uses the same path as getEpisodeDetails but appends _more to the id, so id 42 becomes
     * 42_more in the last segment.
     */
    @GET("eicf106c4c9/{episodeId}_more")
    fun getMoreCommentsForEpisode(@Path("episodeId") episodeId: String): Call<GetMoreCommentsForEpisodeResponse>

    @GET("ela20d4f0f/{seriesId}")
    fun getSeriesDetails(@Path("seriesId") seriesId: String): Call<List<GetSeriesDetailsEpisodeResponse>>
}
