/*
 * Runs zero-delay tasks synchronously when they are scheduled from the Handler's own looper
 * thread, and otherwise hands them to a worker of the wrapped HandlerScheduler, which posts them
 * to the Handler.
 */
package io.reactivex.android.schedulers

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit

class FastPathHandlerScheduler(private val handler: Handler) : Scheduler() {

    private val actual: HandlerScheduler

    init {
        actual = HandlerScheduler(handler, false)
    }

    override fun createWorker(): HandlerWorker {
        return HandlerWorker(actual.createWorker(), handler)
    }

    class HandlerWorker(private val actual: Scheduler.Worker, private val handler: Handler) : Scheduler.Worker() {

        /**
         * Disposal state lives only in the delegate worker, so this check and dispose simply
         * forward to it.
         */
        override fun isDisposed(): Boolean {
            return actual.isDisposed()
        }

        override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
            // Checked first so that a disposed worker never runs a task inline.
            if (isDisposed) {
                return Disposables.disposed()
            }

            // Already on the handler's thread with no delay: run synchronously instead of posting
            if (delay == 0L && Looper.myLooper() == handler.looper) {
                // The RxJavaPlugins schedule hook still wraps the task, and the handle returned is
                // already disposed because the task has finished.
                RxJavaPlugins.onSchedule(run).run()
                return Disposables.disposed()
            }

            return actual.schedule(run, delay, unit)
        }

        override fun dispose() {
            actual.dispose()
        }

    }

}
