/*
 * Schedules, cancels and watches the single audio comment upload job, using one string as both its
 * unique work name and its tag. The retry results from UploadWorker drive the backoff set here,
 * and its failures reach the FAILED watch.
 */
package de.cyvevia.framework.audiocomments.recorder.data

import android.app.Application
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.notification.AudioCommentUploadNotification

import java.util.concurrent.TimeUnit

object WorkManagerUploader {
    private const val WORK_NAME = "AudioCommentUploadWorkName"

    fun initializeUploadWork(context: Context) {
        // Linear backoff of 10 seconds makes WorkManager wait about 10, 20, then 30 seconds before
        // successive retries.
        val uploadWorkRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .addTag(WORK_NAME)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .build()

        // REPLACE cancels any pending or running job with this name before enqueueing, so at most
        // one upload job exists.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, uploadWorkRequest)
    }

    fun cancelUploadWork(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    fun initialize(application: Application) {
        // The observer is never removed, so every call to initialize adds another one, and
        // observeForever must be called on the main thread.
        WorkManager.getInstance(application)
                .getWorkInfosByTagLiveData(WORK_NAME)
                .observeForever { works ->
                    works.forEach { work ->
                        if (work.state == WorkInfo.State.FAILED) {
                            // Notify only while the app is not in the foreground
                            if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED).not())
                                AudioCommentUploadNotification.displayFailureNotification(application)
                        }
                    }
                }
    }
}
