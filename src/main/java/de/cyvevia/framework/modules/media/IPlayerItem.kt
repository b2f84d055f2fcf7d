package de.cyvevia.framework.modules.media

import android.view.TextureView

import com.google.android.exoplayer2.text.TextOutput

import de.cyvevia.framework.util.IOnSeekListener

/**
 * Describes a single playable item that carries a state, media properties, a seek listener and the
 * ids of its current and original player. It offers transport controls, rendering onto a
 * TextureView, subtitle and text output through ExoPlayer's TextOutput, volume and speed settings,
 * and Chromecast status with a remote position.
 */
interface IPlayerItem {
    var state: IPlayerItemState
    var media: IMediaProperties?
    var onSeekListener: IOnSeekListener?
    var currentPlayerId: String
    var originalPlayerId: String
    var isPlayingInChromecast: Boolean

    fun play()
    fun resume()
    fun replay()
    fun pause()
    fun next()
    fun seek(positionInMs: Long)
    fun destroy()
    fun setSubtitles(enable: Boolean)
    fun previous()
    fun updateProgress()
    fun setPlayerSurface(textureView: TextureView)
    fun getId(): String
    fun isVideo(): Boolean
    fun setVolume(volume: Float)
    fun setPlaybackSpeed(speed: Float)
    fun setTextRenderOutput(onTextRenderListener: TextOutput)
    fun disconectChromecastFromItem()
    fun getCurrentRemotePosition(): Long
}
