/*
 * Forwards only the becoming-noisy broadcast to the lambda given at construction.
 */
package de.cyvevia.framework.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

/**
 * Calls [onAudioBecomingNoisy] when the headphones are unplugged.
 */
class HeadphonesIntendReceiver(private val onAudioBecomingNoisy: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            // Runs inside onReceive, so the callback should return quickly.
            onAudioBecomingNoisy()
        }
    }
}
