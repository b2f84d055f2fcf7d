/*
 * Wires a recorder control to its view binding. State changes switch between the error text and
 * the other children, and elapsed seconds drive the duration label and its spoken description.
 * Stop-button clicks, the lifecycle reaching ON_STOP and the phone going off-hook all feed the
 * same stop action. The stop button gets a spinning progress drawable tinted with the theme accent
 * color.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.recorder

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.TypedValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jakewharton.rxbinding3.view.clicks
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentRecorderBinding
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.utils.forEachDirectChild
import de.cyvevia.framework.common.internal.utils.setAccessibilityDefaultFocusedChild
import de.cyvevia.framework.common.internal.utils.setVisible
import io.reactivex.Observable
import java.util.Locale
import org.joda.time.Duration
import org.joda.time.PeriodType
import org.joda.time.format.PeriodFormat
import org.joda.time.format.PeriodFormatter

internal fun UiBinder.bind(
    control: AudioCommentRecorderControl,
    view: ViewAudioCommentRecorderBinding,

    lifecycle: Lifecycle
) {
    val context = view.root.context


    bind(control.state) { state ->
        val isError = state is AudioCommentRecorderControl.AudioCommentRecorderControlState.Error

        // In the error state only errorTxt stays visible; otherwise every direct child is shown,
        // errorTxt included.
        view.root.forEachDirectChild { it.setVisible(!isError || isError && it == view.errorTxt) }

        if (isError) {
            // Falls back to the generic unknown-error string when the throwable has no message.
            view.errorTxt.text =
                state.throwable.message
                    ?: context.getString(R.string.error_unknown_title)
        }
    }

    // Built once at bind time and reused for every duration update.
    val periodFormatter = PeriodFormat.getDefault().withLocale(Locale.getDefault())
    bind(control.durationSeconds) { durationSeconds ->
        view.recordDurationTxt.text = formatSeconds(durationSeconds)
        view.recordDurationTxt.contentDescription =
                "${context.getString(R.string.duration)} ${formatSecondsForAccessibility(durationSeconds, periodFormatter)}"
    }

    bind(view.stopRecordingBtn.clicks(), control.stopRecordingAction)

    view.root.setAccessibilityDefaultFocusedChild(view.stopRecordingBtn)

    // An emission from either source triggers the stop action, and disposing the merged stream
    // cancels both registrations.
    val observable = Observable.merge(
        createUntilStoppedObservable(lifecycle),
        createUntilIncomingCallObservable(context)
    )

    bind(observable, control.stopRecordingAction)

    val typedValue = TypedValue()
    // Passing true resolves references, so typedValue.data holds the final attribute value.
    context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)

    view.stopRecordingBtn.background = SpinningProgressDrawable(
        color = typedValue.data,
        borderWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            view.root.resources.displayMetrics
        )
    )
}

private fun createUntilStoppedObservable(lifecycle: Lifecycle): Observable<Unit> =
    Observable.create<Unit> { emitter ->
        val observer = object : LifecycleObserver {
            @Suppress("UNUSED")
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                // Emits on every ON_STOP, so repeated stop/start cycles can trigger the stop
                // action more than once.
                emitter.onNext(Unit)
            }
        }

        lifecycle.addObserver(observer)

        // Removing the observer on dispose stops the lifecycle from keeping the emitter reachable.
        emitter.setCancellable {
            lifecycle.removeObserver(observer)
        }
    }

private fun createUntilIncomingCallObservable(context: Context): Observable<Unit> =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.let {
        Observable.create<Unit> { emitter ->
            val listener = object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                    super.onCallStateChanged(state, incomingNumber)

                    when (state) {
                        // Only the off-hook state, an active call, stops recording; ringing and
                        // idle are ignored.
                        TelephonyManager.CALL_STATE_OFFHOOK -> emitter.onNext(Unit)
                    }
                }
            }

            it.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)

            emitter.setCancellable {
                // LISTEN_NONE unregisters the listener from call-state updates.
                it.listen(listener, PhoneStateListener.LISTEN_NONE)
            }
        }
    } ?: Observable.never()

private fun formatSeconds(seconds: Long): String =
    "%d:%02d".format(seconds / 60, seconds % 60)

/**
 * Only time fields are filled and millis are dropped, so 125 seconds prints as "2 minutes and 5
 * seconds" in English.
 */
private fun formatSecondsForAccessibility(seconds: Long, periodFormatter: PeriodFormatter): String =
    Duration
        .standardSeconds(seconds)
        .toPeriod(PeriodType.standard().withMillisRemoved())
        .let(periodFormatter::print)
