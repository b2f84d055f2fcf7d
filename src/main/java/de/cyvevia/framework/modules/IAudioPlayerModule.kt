package de.cyvevia.framework.modules

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.models.PlayingStates
import io.reactivex.Observable

/**
 * The app's audio player: resolves a [MediaScheme] to something playable, plays it, and shows the
 * mini and maxi player in the bottom sheet of the anchor layout.
 */
interface IAudioPlayerModule {

    /**
     * The item being played; emits the current one to new subscribers.
     */
    val mediaModel: Observable<IMediaModel>

    /**
     * The player's state; emits the current one to new subscribers.
     */
    val playing: Observable<PlayingStates>

    /**
     * Puts the player view into [anchorLayout] of [activity].
     */
    fun init(activity: FragmentActivity, anchorLayout: ViewGroup)

    /**
     * Puts the player view into a new [anchorLayout] after the old one was destroyed; with
     * [restoreState] the view shows the current item and state again.
     */
    fun reuseInit(activity: FragmentActivity, anchorLayout: ViewGroup, restoreState: Boolean)

    fun play(mediaScheme: MediaScheme, startedByUser: Boolean, extraParams: Map<String, String>?)

    fun pause()

    /**
     * Moves to the next ([forward]) or previous item of the playlist; false if there is none.
     */
    fun skip(forward: Boolean): Boolean

    /**
     * Stops playback, forgets item and playlist, and hides the player.
     */
    fun cleanPlayerContent()

    /**
     * Makes [playList] the playlist and plays [item], unless [item] is already playing or loading.
     */
    fun stopIfInProgressAndComplexPlay(playList: List<MediaScheme>, item: MediaScheme)

    fun isPlayerVisible(): Observable<Boolean>

    fun isExpanded(): Boolean

    fun togglePlayerExpandState()
}
