/*
 * Declares a Retrofit endpoint whose call, once executed or enqueued, fetches a list of comment
 * statuses for one user within one tenant.
 */
package de.cyvevia.framework.audiocomments.publishing.api

import de.cyvevia.framework.audiocomments.publishing.api.model.CommentStatusResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface AudioCommentStatusApi {

  @GET("ui995f19b2/{tenantUuid}/{userId}")
  fun getCommentStatusesForUser(@Path("tenantUuid") tenantUuid: String, @Path("userId") userId: String): Call<List<CommentStatusResponse>>

}
