/*
 * Defines a media player that is initialised with an application context and is fed media through
 * addMedia, optionally clearing its playlist. It offers transport controls, exposes its player
 * items and type, and keeps an original player id next to its own id.
 */
package de.cyvevia.framework.modules.media

import android.content.Context

interface IPlayer {

    fun init(appContext: Context)

    fun addMedia(mediaProperties: IMediaProperties, clearPlayList: Boolean = false)

    fun play()

    fun resume()

    fun pause()

    fun previous()

    fun next()

    fun seek(positionMs: Long)

    fun destroy()

    fun removeItem(playerItem: IPlayerItem)

    fun getCurrentPlayerItem(): IPlayerItem?

    fun getPlayerItems(): List<IPlayerItem>

    fun getPlayerType(): Int

    fun isPlaying(): Boolean

    fun isBuffering(): Boolean

    fun createPlayerView(context: Context): IPlayerView

    fun getId(): String

    fun getOriginalPlayerId(): String

    fun setOriginalPlayerId(playerId: String)

}
