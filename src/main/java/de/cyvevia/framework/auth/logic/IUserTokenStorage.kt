/*
 * Storage contract for the auth data; setUserToken accepts null by its signature.
 */
package de.cyvevia.framework.auth.logic

import io.reactivex.Completable
import io.reactivex.Maybe

interface IUserTokenStorage {
    fun getUserToken(): Maybe<AuthManager.AuthUserData>
    fun setUserToken(authData: AuthManager.AuthUserData?): Completable
}
