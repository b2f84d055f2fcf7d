/*
 * Background WorkManager job that injects the audio comments module and uploads pending comments.
 * A completed upload gives success, and an error gives retry or failure depending on the attempt
 * count.
 */
package de.cyvevia.framework.audiocomments.recorder.data

import android.content.Context

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule

import io.reactivex.Single

class UploadWorker(private val appContext: Context, workerParams: WorkerParameters) : RxWorker(appContext, workerParams) {

    @MVPInject private lateinit var audioCommentsModule: IAudioCommentsModule

    override fun createWork(): Single<Result> {
        // Must run before audioCommentsModule is read, because the lateinit field is only set by
        // this injection.
        MVPInjector.inject(appContext, this)

        return audioCommentsModule.uploadPendingComments(runAttemptCount)
                .andThen(Single.just(Result.success()))
                .doOnError { it.printStackTrace() }
                .onErrorResumeNext {
                    // Give up after the fourth attempt, otherwise let WorkManager retry
                    if (runAttemptCount >= 4) {
                        // runAttemptCount starts at 0, so runs with counts 0 to 3 return retry and
                        // the run with count 4 returns failure.
                        Single.just(Result.failure())
                    } else {
                        Single.just(Result.retry())
                    }
                }
    }
}
