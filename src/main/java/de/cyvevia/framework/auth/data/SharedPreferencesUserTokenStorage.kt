/*
 * Stores the signed-in user's AuthUserData as one Gson JSON string in a private SharedPreferences
 * file. Reads and writes are exposed as reactive calls that do their work only on subscription.
 */
package de.cyvevia.framework.auth.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IUserTokenStorage
import io.reactivex.Completable
import io.reactivex.Maybe

class SharedPreferencesUserTokenStorage(
    context: Context
) : IUserTokenStorage {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("userTokenStorage", Context.MODE_PRIVATE)
    private val gson: Gson = GsonBuilder().create()

    override fun getUserToken(): Maybe<AuthManager.AuthUserData> {
        return Maybe.fromCallable {
            // A missing or blank entry yields an empty Maybe, which is how a cleared token reads
            // back.
            val userToken = sharedPreferences.getString(USER_TOKEN_KEY, "")
            if (userToken.isNullOrBlank()) null else deserializeToken(userToken)
        }
    }

    override fun setUserToken(authData: AuthManager.AuthUserData?): Completable {
        return Completable.fromAction {
            // A null authData puts a null string, which removes the key. Because apply() writes to
            // disk asynchronously, the Completable finishes before the disk write does.
            sharedPreferences.edit().putString(USER_TOKEN_KEY, authData?.let { serializeToken(it) }).apply()
        }
    }

    private fun serializeToken(authData: AuthManager.AuthUserData): String = gson.toJson(authData)

    private fun deserializeToken(token: String): AuthManager.AuthUserData = gson.fromJson(token, AuthManager.AuthUserData::class.java)

    companion object {
        private const val USER_TOKEN_KEY = "userToken"
    }
}
