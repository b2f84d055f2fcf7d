/*
 * Customizes the settings module. Its dependencies are injected when it is constructed, a fixed
 * set of setting keys is hidden through the blacklist, and the mini audio player is always shown
 * on start.
 */
package de.velralin.androidapp.modules

import android.content.Context

import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.modules.ASettingsModule

class SettingsModule(val context: Context) : ASettingsModule(context) {

    init {
        // This runs after the base constructor finishes, so injected members are not set while
        // that constructor runs.
        MVPInjector.inject(context, this)
    }

    override val blackList: List<String?>?
        get() {
            // A new list is built on every read, so a caller that changes it does not affect later
            // reads.
            val blackList = mutableListOf<String>()
            blackList.add("disability.access.mode.enabled")
            blackList.add("video.subtitles.enabled")
            blackList.add("video.playback.speed")
            blackList.add("video.loop.enabled")
            blackList.add("video.auto.play.enabled.wifi")
            blackList.add("video.auto.play.enabled.mobile")
            blackList.add("breaking.push.enabled")
            blackList.add("show.player.on.start")
            blackList.add("dev.config")
            return blackList
        }

    override fun showMiniAudioPlayerOnStart(): Boolean {
        return true
    }
}
