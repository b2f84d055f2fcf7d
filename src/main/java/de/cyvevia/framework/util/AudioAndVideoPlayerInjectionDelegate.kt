/*
 * Fills an audio player module and a video player module through MVPInjector when constructed, and
 * logs any RuntimeException instead of passing it on.
 */
package de.cyvevia.framework.util

import android.content.Context
import android.util.Log

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.IVideoPlayerModule

@Deprecated("Use new Media module in new apps")
internal class AudioAndVideoPlayerInjectionDelegate(context: Context) {

    @MVPInject
    lateinit var audioPlayerModule: IAudioPlayerModule
        private set

    @MVPInject
    lateinit var videoPlayerModule: IVideoPlayerModule
        private set

    init {
        try {
            MVPInjector.inject(context, this)
        } catch (exception: RuntimeException) {
            Log.e("SharingPushHelper", "error injecting tracking module", exception)
        }
    }
}
