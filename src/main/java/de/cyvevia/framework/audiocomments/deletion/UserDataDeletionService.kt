/*
 * Sends user and comment deletion requests to two REST endpoints and records successful comment
 * deletions in a local SharedPreferences journal. Both clients are built once at construction with
 * the same auth interceptor, each against its own base URL from the config. Every call passes the
 * matching API code from the config. Each request becomes a Completable through the private
 * toCompletable helper, which runs the blocking call on the injected scheduler. isDeleted answers
 * from the journal, not from the server.
 */
package de.cyvevia.framework.audiocomments.deletion

import android.content.Context
import de.cyvevia.framework.audiocomments.deletion.api.DeleteUserApi
import de.cyvevia.framework.audiocomments.deletion.api.DeleteUserCommentApi
import de.cyvevia.framework.audiocomments.deletion.api.model.DeleteUserCommentRequest
import de.cyvevia.framework.audiocomments.deletion.api.model.DeleteUserRequest
import de.cyvevia.framework.auth.logic.AuthInterceptor
import de.cyvevia.framework.auth.logic.AuthManager.AuthUserData
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.networking.ApiRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

class UserDataDeletionService constructor(
    context: Context,
    private val config: UserDataDeletionService.Config,
    private val authManager: IAuthManager,
    private val scheduler: Scheduler = Schedulers.io()
) : IUserDataDeletionService {

    private val interceptors = listOf(AuthInterceptor(authManager))

    private val deleteUserApi =
        ApiRepository.createRestClient(
            context,
            DeleteUserApi::class.java,
            config.deleteUserApiBaseUrl,
            interceptors
        )

    private val deleteUserCommentApi =
        ApiRepository.createRestClient(
            context,
            DeleteUserCommentApi::class.java,
            config.deleteUserCommentApiBaseUrl,
            interceptors
        )

    private val deletedCommentsJournal =
        DeletedCommentsJournal(
            context.getSharedPreferences(
                "deletedCommentsJournal",
                Context.MODE_PRIVATE
            )
        )

    class Config(
        val deleteUserApiBaseUrl: String,
        val deleteUserApiCode: String,
        val deleteUserCommentApiBaseUrl: String,
        val deleteUserCommentApiCode: String,
        val tenantUuid: String
    )

    /**
     * The user id comes from the access token payload and is sent with the configured tenant UUID.
     * Nothing goes over the network until the returned Completable is subscribed.
     */
    override fun deleteUser(authUserData: AuthUserData): Completable {
        val apiCode = config.deleteUserApiCode
        val request =
            DeleteUserRequest(
                authUserData.accessToken.payload.userId,
                config.tenantUuid
            )

        val deleteUserCall = deleteUserApi.deleteUser(apiCode, request)

        return deleteUserCall.toCompletable()
    }

    override fun deleteUserComment(commentId: String, authUserData: AuthUserData): Completable {
        val apiCode = config.deleteUserCommentApiCode
        val request =
            DeleteUserCommentRequest(commentId)

        val call = deleteUserCommentApi.deleteUserComment(apiCode, request)

        // The journal entry is written only after a successful response. An HTTP error or network
        // failure leaves the comment unmarked, so isDeleted keeps returning false for it.
        return call.toCompletable().doOnComplete {
            deletedCommentsJournal.markAsDeleted(commentId)
        }
    }

    /**
     * fromCallable defers the preferences lookup to subscription time.
     */
    override fun isDeleted(commentId: String) =
        Single.fromCallable {
            deletedCommentsJournal.isDeleted(commentId)
        }

    /**
     * execute() blocks, so subscribeOn moves it onto the scheduler, which is io by default.
     * Completable.create routes an exception thrown by execute() to onError. A Retrofit Call can
     * be executed only once, so each returned Completable should be subscribed only once.
     */
    private fun Call<ResponseBody>.toCompletable() =
        Completable.create { emitter ->
            val response = execute()
            if (response.isSuccessful) {
                emitter.onComplete()
            } else {
                // A non-2xx response becomes an HttpException, which keeps the status code and the
                // response for the subscriber.
                emitter.onError(HttpException(response))
            }
        }.subscribeOn(scheduler)
}
