/*
 * Declares how a user and single comments are deleted on the server, and how to ask whether a
 * comment was already deleted.
 */
package de.cyvevia.framework.audiocomments.deletion

import de.cyvevia.framework.auth.logic.AuthManager.AuthUserData
import io.reactivex.Completable
import io.reactivex.Single

interface IUserDataDeletionService {
    fun deleteUser(authUserData: AuthUserData) : Completable

    fun deleteUserComment(commentId : String, authUserData: AuthUserData) : Completable

    fun isDeleted(commentId: String) : Single<Boolean>
}
