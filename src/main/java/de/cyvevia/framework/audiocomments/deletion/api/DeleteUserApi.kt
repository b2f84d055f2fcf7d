/*
 * Retrofit endpoint that POSTs a user-deletion body to api/Delete and sends code as a query
 * parameter.
 */
package de.cyvevia.framework.audiocomments.deletion.api

import de.cyvevia.framework.audiocomments.deletion.api.model.DeleteUserRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface DeleteUserApi {
    @POST("api/Delete")
    fun deleteUser(@Query("code") code: String, @Body payload: DeleteUserRequest): Call<ResponseBody>
}
