/*
 * Auth contract that exposes the user token both as a one-shot Maybe and as an Observable of
 * Optional values, refreshes it, runs a two-step OTP login and clears it, with sign-out and
 * deletion event streams. Server-facing calls return RequestResult, a sealed type callers branch
 * on: Success carries data, ServerError a typed code and message, NetworkError the throwable.
 */
package de.cyvevia.framework.auth.logic

import com.gojuno.koptional.Optional
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface IAuthManager {
    fun userTokens(): Observable<Optional<AuthManager.AuthUserData>>
    fun currentUserToken(): Maybe<AuthManager.AuthUserData>
    fun refreshUserToken(): Maybe<RequestResult<AuthManager.AuthUserData>>
    fun requestOneTimePassword(phoneNumber: String): Single<RequestResult<AuthManager.OneTimePasswordRequest>>
    /**
     * Second OTP step: takes the request object returned by requestOneTimePassword together with
     * the code the user entered.
     */
    fun validatePhone(otpRequest: AuthManager.OneTimePasswordRequest, otp: String): Single<RequestResult<AuthManager.AuthUserData>>
    fun clearUserToken(notifySignOut: Boolean = false): Completable

    val tenantUuid: String

    val userSignOutEvents: Observable<Unit>
    val userDeletedEvents: Observable<Unit>

    sealed class RequestResult<out T> {
        class Success<T>(val data: T) : RequestResult<T>()
        class ServerError(val code: ServerErrorType, val message: CharSequence) : RequestResult<Nothing>()
        class NetworkError(val throwable: Throwable) : RequestResult<Nothing>()
    }

    sealed class ServerErrorType {
        object InvalidOtp : ServerErrorType()
        object Unknown : ServerErrorType()
        object Unauthorized : ServerErrorType()
    }
}
