/*
 * Bridges player events from the MVP presenter layer to a plain listener. The fragment's presenter
 * is an anonymous MVPPresenter that implements IPlayerEvents and IPlayerOpenCloseEvents. Only the
 * mini-player, content-model, play-state, idle, ready and finishing callbacks are forwarded to
 * eventsListener; the rest have empty bodies. Closing the player, a geo-blocked media error and a
 * general error all collapse into onPlayerFinished, so the listener cannot tell them apart.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import de.renvivex.mvplib.presenter.MVPPresenter
import de.renvivex.mvplib.view.MVPFragment
import de.cyvevia.framework.logic.CastState
import de.cyvevia.framework.logic.PlayerProperties
import de.cyvevia.framework.models.media.IMediaContent
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.ITrackInfo
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.presenter.events.IPlayerEvents
import de.cyvevia.framework.presenter.events.IPlayerOpenCloseEvents

internal class CommentsPlayerEventsEmitterFragment : MVPFragment<MVPPresenter>() {

    /**
     * Read at each event, so events that arrive while it is null are dropped. It can be replaced
     * at any time.
     */
    var eventsListener: EventsListener? = null

    /**
     * Callers implement this to receive the forwarded subset of player events. Each method is fed
     * by one or more presenter callbacks below.
     */
    interface EventsListener {
        fun onMiniPlayerStateChanged(isMiniPlayer: Boolean)
        fun onContentModelChanged(contentModel: MediaScheme)
        fun onPlayingStateChanged(isPlaying: Boolean)
        fun onPlayerReady()
        fun onPlayerIdle()
        fun onPlayerFinished()
    }

    override fun createPresenter(): MVPPresenter {
        // The anonymous object reads the fragment's current eventsListener on every callback
        // rather than keeping a copy.
        return object: MVPPresenter(), IPlayerEvents, IPlayerOpenCloseEvents {
            override fun setInMiniPlayer(isMiniPlayer: Boolean) {
                eventsListener?.onMiniPlayerStateChanged(isMiniPlayer)
            }

            override fun onPlayerClose() {
                eventsListener?.onPlayerFinished()
            }

            /**
             * Cast changes, buffering, pause, speed, progress, open, view population, state
             * restore and track-info callbacks have empty bodies and reach no listener.
             */
            override fun onCastStateChanged(castState: CastState, message: String?) {
            }

            override fun setContentModel(contentModel: MediaScheme) {
                eventsListener?.onContentModelChanged(contentModel)
            }

            override fun onPlayerIdle() {
                eventsListener?.onPlayerIdle()
            }

            override fun onPlayerBuffering() {
            }

            override fun onPlayerReady() {
                eventsListener?.onPlayerReady()
            }

            override fun setPlayState(isPlaying: Boolean) {
                eventsListener?.onPlayingStateChanged(isPlaying)
            }

            override fun onGeoBlockedMediaError() {
                eventsListener?.onPlayerFinished()
            }

            override fun onError() {
                eventsListener?.onPlayerFinished()
            }

            override fun setPause(mediaModel: PlayerProperties?) {
            }

            override fun setPlaybackSpeed(speed: Float) {
            }

            override fun onPlayerOpen() {
            }

            override fun setProgress(position: Long, duration: Long) {
            }

            override fun populatePlayerView(mediaModel: IMediaModel) {

            }

            override fun restorePlayerState(
                mediaModel: PlayerProperties,
                currentMediaModel: IMediaModel,
                contentModel: MediaScheme?
            ) {
            }

            override fun onTrackInfoChanged(
                isMainTrackInfo: Boolean,
                trackInfoList: List<ITrackInfo>?,
                currentMediaContent: IMediaContent?,
                trackInfo: ITrackInfo?
            ) {
            }

            override fun updateTrackInfoTitles(
                mediaModel: IMediaContent?,
                trackInfo: ITrackInfo?
            ) {
            }

            override fun onTrackInfoFailure(
                currentMediaContent: IMediaContent?,
                isInitialState: Boolean
            ) {
            }
        }
    }
}
