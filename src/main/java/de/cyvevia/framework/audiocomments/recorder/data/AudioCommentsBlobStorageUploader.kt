/*
 * Uploads locally recorded audio comments to Azure blob storage and records each comment's
 * progress in the journal. uploadPendingComments reads one snapshot of comments with their
 * statuses, keeps those that are pending, uploading or failed, and merges one uploadComment per
 * comment, each subscribed on the scheduler. An upload looks up the current user token, publishes
 * Uploading, streams the file as a block blob with episode, user, timestamp and optional title
 * metadata, then publishes Uploaded. Journal, auth and storage calls are awaited with blocking
 * calls, so they run on the scheduler thread. The attempt number decides whether a failure is
 * written to the journal.
 */
package de.cyvevia.framework.audiocomments.recorder.data

import android.util.Base64

import com.microsoft.azure.storage.RetryNoRetry
import com.microsoft.azure.storage.StorageException
import com.microsoft.azure.storage.blob.BlobRequestOptions
import com.microsoft.azure.storage.blob.CloudBlobContainer

import de.cyvevia.framework.audiocomments.recorder.logic.IAudioCommentsUploader
import de.cyvevia.framework.audiocomments.recorder.logic.ILocalAudioCommentsUploaderJournal
import de.cyvevia.framework.audiocomments.recorder.model.AudioUploadFailure
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URI

/**
 * Audio comments uploader which uploads comments to Azure blob storage
 */
class AudioCommentsBlobStorageUploader(
    private val journal: ILocalAudioCommentsUploaderJournal,
    private val authManager: IAuthManager,
    private val scheduler: Scheduler = Schedulers.io()
) : IAudioCommentsUploader {

    /**
     * Blob content type and the metadata keys stored with each uploaded comment.
     */
    companion object {
        private const val CONTENT_TYPE = "audio/aac"
        private const val KEY_EPISODE_ID = "EpisodeId"
        private const val KEY_USER_ID = "UserId"
        private const val KEY_TITLE = "Title"
        private const val KEY_RECORDED_AT = "RecordedAt"
    }

    /**
     * Only the first snapshot is used, or an empty list if the journal completes without one; an
     * empty selection merges no sources and completes at once. Uploading and Failed comments are
     * included so interrupted or failed uploads are tried again.
     */
    override fun uploadPendingComments(attempt: Int): Completable {
        return journal.statusSnapshot
            .first(emptyList())
            .flatMapCompletable { commentsAndStatuses ->
                commentsAndStatuses
                    .filter { (_, status) ->
                        status == Status.Pending || status == Status.Uploading || status is Status.Failed
                    }
                    .map { (comment, _) ->
                        uploadComment(comment, attempt).subscribeOn(scheduler)
                    }
                    .let {
                        // Every upload runs to its end even when another fails; errors are
                        // delivered only after all sources finish.
                        Completable.mergeDelayError(it)
                    }
            }
    }

    /**
     * attempt counts from 0: an unsigned user is written to the journal only on attempt 0, and a
     * General failure only once attempt reaches 4.
     */
    private fun uploadComment(
        comment: LocalAudioCommentEntity,
        attempt: Int
    ): Completable {

        return Completable.create { emitter ->
            val userData: AuthManager.AuthUserData? = authManager.currentUserToken().blockingGet()
            // If the current user token is null,
            // then the user is not signed in.
            if (userData == null) {
                // If this is the first attempt,
                // then update the parent Single to reflect the unauthorized error.
                // Otherwise, no need to update the parent; subsequent attempts will be retried by
                // the next upload/synchronization, potentially done for a different comment.
                if (attempt == 0) {
                    journal.publishStatus(comment, Status.Failed(AudioUploadFailure.Unauthorized))
                        .blockingAwait()
                    emitter.onError(
                        RuntimeException("User is not signed in")
                    )
                } else {
                    emitter.onComplete()
                }
                return@create
            } else {
                val blob = File(comment.uri)

                // Published before the transfer starts, so a comment interrupted mid-upload is
                // still picked up by the filter on the next run.
                journal.publishStatus(comment, Status.Uploading).blockingAwait()


                // The upload URL comes from the token data and addresses the container; the blob
                // takes the local file's name.
                val uri = URI.create(userData.uploadBlobStorageUrl)
                val container = CloudBlobContainer(uri)
                val blockBlob = container.getBlockBlobReference(blob.name)
                blockBlob.properties.contentType = CONTENT_TYPE

                blockBlob.metadata = hashMapOf(
                    KEY_EPISODE_ID to comment.episodeId,
                    KEY_USER_ID to userData.accessToken.payload.userId,
                    KEY_RECORDED_AT to "${comment.timestamp}"
                )

                // A null or blank note adds no title; any other note is Base64-encoded before it
                // goes into metadata.
                val title = comment.note?.takeIf { it.isNotBlank() }

                if (title != null) blockBlob.metadata[KEY_TITLE] =
                    title.base64()

                try {
                    // Create a fake stream that gets closed
                    // once the emitter is disposed.
                    val stream = object : FileInputStream(blob) {
                        // Checked on each read: once the subscriber disposes, the file is closed,
                        // so the read that follows runs against a closed stream.
                        override fun read(
                            b: ByteArray,
                            off: Int,
                            len: Int
                        ): Int {
                            if (emitter.isDisposed) {
                                close()
                            }

                            return super.read(b, off, len)
                        }
                    }.buffered()

                    val requestOptions = BlobRequestOptions().apply {
                        // The SDK is told not to retry, so a failed request fails this Completable
                        // at once.
                        retryPolicyFactory = RetryNoRetry()
                    }
                    stream.use {
                        blockBlob.upload(it, blob.length(), null, requestOptions, null)
                    }
                } catch (exception: StorageException) {
                    // A 403 triggers a token refresh. Only a ServerError from the refresh drops
                    // the cached token and marks the comment Unauthorized; any other result falls
                    // through and rethrows the original exception.
                    if (exception.httpStatusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        val result = authManager.refreshUserToken().blockingGet()

                        if (result is IAuthManager.RequestResult.ServerError) {
                            // Cached user token is invalid
                            authManager.clearUserToken().blockingAwait()

                            journal.publishStatus(comment, Status.Failed(AudioUploadFailure.Unauthorized))
                                .blockingAwait()
                            if (!emitter.isDisposed) {
                                emitter.onError(
                                    RuntimeException("User is not signed in")
                                )
                            }

                            return@create
                        }
                    }
                    // Throwing inside create routes the exception to onError, where
                    // onErrorResumeNext decides whether to publish a failure.
                    if (!emitter.isDisposed) {
                        throw exception
                    }
                    // Disposed: the transfer was stopped, so the comment is not marked Uploaded.
                    return@create
                }
                journal.publishStatus(comment, Status.Uploaded)
                    .blockingAwait()

                emitter.onComplete()
            }
        }
            .onErrorResumeNext { throwable ->
                if (attempt >= 4) {
                    // Update the status of the comment in case it is the last attempt
                    journal.publishStatus(comment, Status.Failed(AudioUploadFailure.General(throwable)))
                        .andThen(Completable.error(throwable))
                } else {
                    // This call might be retried,
                    // so preserve the error
                    Completable.error(throwable)
                }
            }
    }

    /**
     * Encodes the string's UTF-8 bytes in the URL-safe alphabet without line breaks, keeping the
     * metadata value on one line.
     */
    private fun String.base64(): String = this
        .toByteArray()
        .let {
            Base64.encode(it, Base64.URL_SAFE or Base64.NO_WRAP)
        }
        .toString(Charsets.UTF_8)
}
