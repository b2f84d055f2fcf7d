/*
 * Retrofit endpoint that POSTs a single comment-deletion body to the same api/Delete path and
 * sends code as a query parameter.
 */
package de.cyvevia.framework.audiocomments.deletion.api

import de.cyvevia.framework.audiocomments.deletion.api.model.DeleteUserCommentRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface DeleteUserCommentApi {
    @POST("api/Delete")
    fun deleteUserComment(@Query("code") code: String, @Body payload: DeleteUserCommentRequest): Call<ResponseBody>
}
