/*
 * Reports when the server-side status of the signed-in user's audio comments has changed, keeping
 * a hash of the last seen list in SharedPreferences so the comparison survives restarts. A check
 * runs on subscription and on each triggerCheck call. It takes the current user tokens, fetches
 * that user's comments, reduces them to one hash, and emits only when the hash differs from the
 * stored one, which it then replaces. Signing out resets the stored hash to 0.
 */
package de.cyvevia.framework.audiocomments.publishing

import android.content.SharedPreferences
import com.gojuno.koptional.None
import com.gojuno.koptional.rxjava2.filterSome
import com.jakewharton.rxrelay2.PublishRelay
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment
import de.cyvevia.framework.auth.logic.IAuthManager
import io.reactivex.Observable
import java.util.Objects

class AudioCommentPublishStatusTracker(
        private val sharedPreferences: SharedPreferences,
        authManager: IAuthManager,
        statusService: AudioCommentStatusService
) {
    private val trigger: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Emits once each time the fetched list hashes differently from the persisted snapshot; a
     * failed fetch is skipped.
     * startWith runs a check on subscribe without waiting for triggerCheck, and share runs one
     * upstream chain for all subscribers.
     */
    val commentsProcessedNotification: Observable<Unit> = trigger.startWith(Unit)
            .switchMap { authManager.userTokens() }
            .filterSome()
            .flatMapMaybe { statusService.getCommentsForUser(authManager.tenantUuid, it.accessToken.payload.userId).toMaybe().onErrorComplete() }
            .map(this::getSnapshotHash)
            .filter { it != lastSnapshotHash }
            .doOnNext { lastSnapshotHash = it }
            .map { }
            .share()

    /**
     * This subscription lasts for the tracker's lifetime. It makes the next signed-in user's list
     * compare against 0 instead of the previous user's snapshot.
     */
    init {
        authManager.userTokens().subscribe {
            if (it is None) {
                sharedPreferences.edit().putInt(SNAPSHOT_HASH_KEY, 0).apply()
            }
        }
    }

    fun triggerCheck() {
        trigger.accept(Unit)
    }

    private var lastSnapshotHash: Int
        get() = sharedPreferences.getInt(SNAPSHOT_HASH_KEY, 0)
        set(hash) {
            sharedPreferences.edit().putInt(SNAPSHOT_HASH_KEY, hash).apply()
        }

    /**
     * Only each comment's id and status subtype count, in list order, so a changed rejection text
     * alone emits nothing. An empty list gives 0, the default and reset value, so it does not emit
     * after a reset.
     */
    private fun getSnapshotHash(data: List<UserAudioComment>): Int =
            if (data.isNotEmpty()) data.map { Objects.hash(it.id, it.status.javaClass.simpleName) }.hashCode()
            else 0

    companion object {
        private const val SNAPSHOT_HASH_KEY = "snapshot"
    }
}
