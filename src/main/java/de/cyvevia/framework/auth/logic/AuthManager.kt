/*
 * Signs a user in through a phone one-time-password flow, keeps the resulting tokens in an
 * IUserTokenStorage and exposes them as Rx streams. requestOneTimePassword returns a request id
 * and a temporary token, and validatePhone trades these plus the code for real tokens. Every token
 * write goes through handleAuthTokenResponse or clearUserToken, which update storage first and
 * then push the change onto tokenUpdatesRelay. Reads of the stored token first ask the
 * verification API whether its user still exists; if not, they fire a deletion event and clear the
 * token. Retrofit calls run blocking inside Single.fromCallable and are folded into RequestResult
 * values instead of stream errors.
 */
package de.cyvevia.framework.auth.logic

import android.content.Context
import android.util.Base64

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.jakewharton.rxrelay2.PublishRelay

import de.cyvevia.framework.auth.data.SharedPreferencesUserTokenStorage
import de.cyvevia.framework.auth.data.api.AuthApi
import de.cyvevia.framework.auth.data.api.UserAccountVerificationApi
import de.cyvevia.framework.auth.data.api.model.AuthTokenResponse
import de.cyvevia.framework.auth.data.api.model.FailableResponse
import de.cyvevia.framework.auth.data.api.model.ObtainNewAuthTokenRequest
import de.cyvevia.framework.auth.data.api.model.SendOtpTokenRequest
import de.cyvevia.framework.auth.data.api.model.ValidateOtpTokenRequest
import de.cyvevia.framework.networking.ApiRepository

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale

import retrofit2.Call

/**
 * This class provides basic authentication API through an OTP phone verification flow and provides methods to
 * access and manage user tokens. By default it uses Schedulers.io().
 *
 * @param context used to initialize [ApiRepository] that creates Retrofit clients for this instance.
 * @param publishApiBaseUrl base URL of the API used for user account verification
 * @param scheduler All Observable / Single / Completable / Maybe returned from these methods will operate in this scheduler.
 * */
class AuthManager constructor(
        context: Context, loginApiBaseUrl: String, publishApiBaseUrl: String, override val tenantUuid: String,
        internal val tokenStorage: IUserTokenStorage, private val scheduler: Scheduler = Schedulers.io()
) : IAuthManager {

    /**
     * Emits Some after a successful login or refresh and None after a clear. A PublishRelay keeps
     * no value, so a new subscriber sees only later changes; userTokens puts the stored token in
     * front of it.
     */
    internal val tokenUpdatesRelay: PublishRelay<Optional<AuthUserData>> = PublishRelay.create<Optional<AuthUserData>>()

    /**
     * Login, OTP and refresh calls go to loginApiBaseUrl; the user-exists check below goes to
     * publishApiBaseUrl.
     */
    private val api : AuthApi = ApiRepository.createRestClient(
            context, AuthApi::class.java, loginApiBaseUrl
    )

    private val userAccountVerificationApi : UserAccountVerificationApi = ApiRepository.createRestClient(
            context, UserAccountVerificationApi::class.java, publishApiBaseUrl
    )

    /**
     * Used only by parseToken to read the JWT payload.
     */
    private val gson = GsonBuilder().create()

    override val userSignOutEvents = PublishRelay.create<Unit>()

    /**
     * Fired before the token is cleared, so one deletion also fires userSignOutEvents through
     * clearUserToken(true).
     */
    override val userDeletedEvents = PublishRelay.create<Unit>()

    override fun userTokens() : Observable<Optional<AuthUserData>> {
        // The stored-token part runs to the end before the relay is subscribed. If its user is
        // gone, that part emits nothing: the None that clearUserToken pushes reaches the relay
        // before this stream listens, so this subscriber never sees it. subscribeOn covers only
        // the storage part; relay values arrive on whatever thread accepts them.
        return tokenUpdatesRelay.startWith(
                tokenStorage.getUserToken()
                        .map { it.toOptional() }
                        .defaultIfEmpty(None)
                        .toObservable()
                        .subscribeOn(scheduler)
                        .flatMap {
                            if (it is Some) {
                                checkIfTokenBelongsToExistingUser(it.value).flatMapObservable { tokenExists ->
                                    if (tokenExists) {
                                        Observable.just(it)
                                    } else {
                                        userDeletedEvents.accept(Unit)
                                        clearUserToken(true)
                                                .andThen(Observable.empty<Optional<AuthUserData>>())
                                    }
                                }

                            } else {
                                Observable.just<Optional<AuthUserData>>(None)
                            }
                        }
        )
    }

    /**
     * Empty when nothing is stored or the user no longer exists. Each subscription makes one
     * network check.
     */
    override fun currentUserToken(): Maybe<AuthUserData> {
        return tokenStorage.getUserToken().flatMap {  token ->
            checkIfTokenBelongsToExistingUser(token).flatMapMaybe { tokenExists ->
                 if (tokenExists) {
                     Maybe.just(token)
                 } else {
                     userDeletedEvents.accept(Unit)
                     clearUserToken(true)
                             .andThen(Maybe.empty())
                 }
            }
        }.subscribeOn(scheduler)
    }

    /** Assumes the user exists unless the verification API answers with 404. */
    internal fun checkIfTokenBelongsToExistingUser(token: AuthUserData) : Single<Boolean> {
        // Blocking call; it runs on the caller's subscribeOn scheduler.
        return Single.fromCallable {
            val uuid = token.accessToken.payload.userId
            try {
                val result = userAccountVerificationApi.userExists(tenantUuid.lowercase(Locale.getDefault()), uuid).execute()
                // Only 404 counts as a missing user; codes such as 401 or 500 keep the token.
                result.code() != 404
            } catch (ex: IOException) {
                // Offline or failed requests keep the user signed in. Exceptions other than
                // IOException end the Single with an error.
                true
            }
        }
    }

    /**
     * Sends the refresh token in the body and the current raw access token as bearer. It is empty
     * when currentUserToken is empty, and a success is stored and broadcast through
     * handleAuthTokenResponse.
     */
    override fun refreshUserToken(): Maybe<IAuthManager.RequestResult<AuthUserData>> {
        return currentUserToken().flatMapSingleElement { authData ->
            handleAuthTokenResponse(
                    api.obtainNewAuthToken(
                            model = ObtainNewAuthTokenRequest(authData.refreshToken),
                            auth = mapOf(Pair("Authorization", "Bearer ${authData.accessToken.rawToken}"))
                    ).toSingle()
            )
        }.subscribeOn(scheduler)
    }

    /**
     * The response's token.accessToken becomes tempToken, which validatePhone must later send as
     * bearer, so this call has to come first.
     */
    override fun requestOneTimePassword(phoneNumber: String): Single<IAuthManager.RequestResult<OneTimePasswordRequest>> {
        return api.sendOtpToken(model = SendOtpTokenRequest(tenantUuid, phoneNumber))
                .toSingle().mapData { OneTimePasswordRequest(phoneNumber, it.requestId, it.model.token.accessToken) }
                .subscribeOn(scheduler)
    }

    override fun validatePhone(otpRequest: OneTimePasswordRequest, otp: String): Single<IAuthManager.RequestResult<AuthUserData>> {
        return api.validateOtpToken(
                model = ValidateOtpTokenRequest(otp, otpRequest.phoneNumber, otpRequest.requestId),
                auth = mapOf(Pair("Authorization", "Bearer ${otpRequest.tempToken}"))
        ).toSingle().let { handleAuthTokenResponse(it) }.subscribeOn(scheduler)
    }

    /**
     * Failures pass through untouched and leave storage as it is. A success is emitted, and sent
     * to the relay, only after setUserToken completes. A malformed access token makes parseToken
     * throw inside mapData, which ends the Single with an error instead of a RequestResult.
     */
    private fun handleAuthTokenResponse(responses: Single<IAuthManager.RequestResult<AuthTokenResponse>>)
            : Single<IAuthManager.RequestResult<AuthUserData>> {
        return responses.mapData {
            it.model.let { data ->
                AuthUserData(
                        accessToken = parseToken(data.token.accessToken),
                        refreshToken = data.token.refreshToken,
                        expiresIn = data.token.expiresIn,
                        uploadBlobStorageUrl = data.audioUploadUrl
                )
            }
        }.flatMap { result ->
            when(result) {
                is IAuthManager.RequestResult.Success -> tokenStorage.setUserToken(result.data)
                        .andThen(Single.just(result))
                        .doOnSuccess { tokenUpdatesRelay.accept(result.data.toOptional()) }
                else -> Single.just(result)
            }
        }
    }

    /**
     * Cold: nothing changes until subscribed. None always goes to the relay after the write, while
     * the sign-out event fires only when notifySignOut is true.
     */
    override fun clearUserToken(notifySignOut: Boolean): Completable {
        return tokenStorage.setUserToken(null)
                .doOnComplete {
                    if (notifySignOut) {
                        userSignOutEvents.accept(Unit)
                    }
                    tokenUpdatesRelay.accept(None)
                }
    }

    private fun parseToken(jwtToken: String) : JwtToken {
        // The payload is the second dot-separated part, so "aaa.bbb.ccc" gives "bbb". A string
        // without a dot throws IndexOutOfBoundsException.
        val payloadAsBase64url = jwtToken.split(".")[1]

        val payloadAsBytes = Base64.decode(payloadAsBase64url, Base64.URL_SAFE)
        val payloadAsJson = String(payloadAsBytes, charset = Charset.forName("UTF-8"))
        // Only the "sub" claim is read; all other claims are ignored.
        return gson.fromJson<JwtToken.Payload>(payloadAsJson, JwtToken.Payload::class.java)
                .let { payload -> JwtToken(jwtToken, payload) }
    }

    /**
     * Runs execute() blocking inside the Single. Any exception, including IO and JSON errors,
     * becomes NetworkError, so the Single itself does not error.
     */
    private fun <T : FailableResponse> Call<T>.toSingle() : Single<IAuthManager.RequestResult<T>> {
        return Single.fromCallable {
            try {
                // Retrofit gives a null body for non-2xx responses, so those end up here as
                // NetworkError too.
                val body = execute().body() ?: return@fromCallable IAuthManager.RequestResult.NetworkError(RuntimeException("Empty response body"))
                // ServerError needs both hasError and a non-null error; hasError with no error
                // object is treated as Success. A code of "invalidOtp" maps to InvalidOtp, and
                // unmatched codes map to Unknown.
                return@fromCallable if (body.hasError && body.error != null) {
                    IAuthManager.RequestResult.ServerError(
                            code = when(body.error?.code) {
                                "unauthorized" -> IAuthManager.ServerErrorType.Unauthorized
                                "invalidOtp" -> IAuthManager.ServerErrorType.InvalidOtp
                                else -> IAuthManager.ServerErrorType.Unknown
                            },
                            message = body.error?.message ?: ""
                    )
                } else {
                    IAuthManager.RequestResult.Success(body)
                }
            } catch (ex: Exception) {
                IAuthManager.RequestResult.NetworkError(ex)
            }
        }
    }

    /**
     * Applies func only to Success and passes both error kinds through unchanged. An exception
     * thrown by func ends the Single with an error.
     */
    private fun <T, R> Single<IAuthManager.RequestResult<T>>.mapData(func: (data: T) -> R)
            : Single<IAuthManager.RequestResult<R>> {
        return map { result ->
            when(result) {
                is IAuthManager.RequestResult.Success -> IAuthManager.RequestResult.Success(func.invoke(result.data))
                is IAuthManager.RequestResult.ServerError -> result
                is IAuthManager.RequestResult.NetworkError -> result
            }
        }
    }

    /**
     * expiresIn is stored as the string the server sent, without parsing.
     */
    data class AuthUserData(
            val accessToken: JwtToken,
            val refreshToken: String,
            val expiresIn: String,
            val uploadBlobStorageUrl: String
    )

    /**
     * rawToken is kept so refreshUserToken can send it back as the bearer header.
     */
    data class JwtToken(
            val rawToken: String,
            val payload: Payload
    ) {
        data class Payload(
                /** userId aka subject */
                @SerializedName("sub")
                val userId: String
        )
    }

    /**
     * Produced by requestOneTimePassword and passed unchanged into validatePhone.
     */
    data class OneTimePasswordRequest(
            val phoneNumber: String,
            val requestId: String,
            val tempToken: String
    )

    companion object {

        /**
         * Creates an [AuthManager] that uses [SharedPreferencesUserTokenStorage] with context for storage.
         *
         * @param context used to initialize [ApiRepository] that creates Retrofit clients for this instance.
         * @param publishApiBaseUrl base URL of the API used for user account verification
         * */
        @JvmStatic
        fun create(context: Context, loginApiBaseUrl: String, publishApiBaseUrl: String, tenantUuid: String) : AuthManager {
            // Leaves scheduler at its default, Schedulers.io().
            return AuthManager(
                    context, loginApiBaseUrl, publishApiBaseUrl, tenantUuid,
                    SharedPreferencesUserTokenStorage(context)
            )
        }
    }
}
