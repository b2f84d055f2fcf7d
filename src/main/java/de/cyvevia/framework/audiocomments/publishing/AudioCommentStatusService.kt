/*
 * Loads the publish status of a user's audio comments from the REST API and keeps a cache of each
 * comment seen, stored as Gson JSON under its id in a private SharedPreferences file.
 * getCommentsForUser runs the blocking call on the given scheduler and maps each response to the
 * domain model. It writes each mapped comment to the cache, then appends cached comments the
 * server did not return, marked Deleted. The Gson instance registers adapters for the status,
 * episode state and DateTime types so cached entries can be written and read back.
 */
package de.cyvevia.framework.audiocomments.publishing

import android.content.Context
import com.google.gson.GsonBuilder
import de.cyvevia.framework.audiocomments.publishing.api.AudioCommentStatusApi
import de.cyvevia.framework.audiocomments.publishing.api.model.CommentStatusResponse
import de.cyvevia.framework.audiocomments.publishing.gson.DateTimeTypeAdapter
import de.cyvevia.framework.audiocomments.publishing.gson.UserAudioCommentEpisodeStateTypeAdapter
import de.cyvevia.framework.audiocomments.publishing.gson.UserAudioCommentPublishStatusTypeAdapter
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentEpisodeState
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentEpisodeState.Archived
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentEpisodeState.Published
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentPublishStatus
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentPublishStatus.Approved
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentPublishStatus.Rejected
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentPublishStatus.RejectionType
import de.cyvevia.framework.networking.ApiRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.joda.time.DateTime

class AudioCommentStatusService(context: Context, apiBaseUrl: String, private val scheduler: Scheduler = Schedulers.io()) : IAudioCommentStatusService {

    private val api: AudioCommentStatusApi = ApiRepository.createRestClient(context, AudioCommentStatusApi::class.java, apiBaseUrl)
    /**
     * Every key in this file is treated as a cached comment id by getAllCachedCommentIds, so it
     * must hold nothing but comment entries.
     */
    private val audioCommentStatusCache = context.getSharedPreferences("audioCommentStatusCache", Context.MODE_PRIVATE)
    private val gson = GsonBuilder()
            .registerTypeAdapter(UserAudioCommentPublishStatus::class.java, UserAudioCommentPublishStatusTypeAdapter())
            .registerTypeAdapter(UserAudioCommentEpisodeState::class.java, UserAudioCommentEpisodeStateTypeAdapter())
            .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter())
            .create()

    /**
     * The steps run in order on the scheduler: fetch with the tenant id lowercased, map, cache
     * every returned comment, then add the deleted ones. Errors are printed and still reach the
     * subscriber, and the tracker turns them into a skipped check.
     */
    override fun getCommentsForUser(tenantId: String, userId: String): Single<List<UserAudioComment>> = Single
            .fromCallable { api.getCommentStatusesForUser(tenantId.lowercase(Locale.getDefault()), userId).execute().body() as List<CommentStatusResponse> }
            .map { it.map { map(it) } }
            .doOnSuccess { it.forEach { cacheUserComment(it) } }
            .map { addDeletedButCachedItems(it) }
            .doOnError { it.printStackTrace() }
            .subscribeOn(scheduler)

    /**
     * Any status other than "rejected" becomes Approved. A rejected comment whose reason is
     * unrecognized or missing gets RejectionType.None and keeps its rejectText.
     */
    private fun map(response: CommentStatusResponse): UserAudioComment {
        val status = when (response.status) {
            "rejected" -> Rejected(
                    type = when (response.rejectReason) {
                        "commentsClosed" -> RejectionType.CommentsClosed
                        "inappropriate" -> RejectionType.Inappropriate
                        "custom" -> RejectionType.Custom
                        else -> RejectionType.None
                    },
                    reasonText = response.rejectText)
            else -> Approved
        }

        // Any itemStatus other than "archived", null included, counts as Published.
        val state = when (response.itemStatus) {
            "archived" -> Archived
            else -> Published
        }
        // recordedAtTimestamp is read as seconds and multiplied by 1000 to give the milliseconds
        // DateTime expects, so 90 becomes 90000.
        return UserAudioComment(
                id = response.id,
                episodeId = response.episodeId,
                title = response.title,
                audioFilePath = response.audioFilePath,
                durationInSeconds = response.durationInSeconds,
                recordedAt = DateTime(response.recordedAtTimestamp * 1000),
                status = status,
                episodeState = state
        )
    }

    // Cached comments no longer returned by the server are reported once as deleted, then dropped from the cache.
    private fun addDeletedButCachedItems(existingItems: List<UserAudioComment>): List<UserAudioComment> =
            existingItems.plus((getAllCachedCommentIds() - existingItems.map { it.id }).mapNotNull {
                // apply runs even when no entry could be read, so the id is removed either way.
                // Because the removal follows the first report, a later call no longer lists that
                // comment.
                tryGetUserComment(it)?.copy(status = UserAudioCommentPublishStatus.Deleted).apply { removeCachedUserComment(it) }
            })

    private fun cacheUserComment(comment: UserAudioComment) {
        audioCommentStatusCache.edit().putString(comment.id, gson.toJson(comment)).apply()
    }

    private fun getAllCachedCommentIds(): Set<String> = audioCommentStatusCache.all.keys.toMutableSet()

    /**
     * Returns null when no entry is stored for the id.
     */
    private fun tryGetUserComment(commentId: String) = audioCommentStatusCache.getString(commentId, null)
            ?.let { gson.fromJson(it, UserAudioComment::class.java) }

    private fun removeCachedUserComment(commentId: String) = audioCommentStatusCache.edit().remove(commentId).apply()
}
