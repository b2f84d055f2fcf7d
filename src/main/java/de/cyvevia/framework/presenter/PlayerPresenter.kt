/*
 * Turns player events into observable state for the player views: one AudioPresenterModel with
 * titles, content mode and progress, plus a playing flag. setContentModel should come before
 * populatePlayerView, because the remembered mode decides where the titles come from;
 * restorePlayerState keeps that order. Progress arrives in milliseconds and is stored in whole
 * seconds. Cast, buffering, error and track events are accepted and ignored.
 */
package de.cyvevia.framework.presenter

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import de.cyvevia.framework.logic.CastState
import de.cyvevia.framework.logic.DefaultPlayerTitleSetter
import de.cyvevia.framework.logic.PlayerProperties
import de.cyvevia.framework.models.media.IMediaContent
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.ITrackInfo
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.presenter.events.IPlayerEvents
import de.cyvevia.framework.presenter.models.AudioPresenterModel
import de.renvivex.mvplib.presenter.MVPPresenter

/**
 * Presenter of the player view: keeps what the mini and maxi player show, filled from the
 * player's events.
 */
class PlayerPresenter(private val titleSetter: DefaultPlayerTitleSetter) : MVPPresenter(), IPlayerEvents {

    /**
     * Created with a model already set, so the null checks below fail only if something sets the
     * field to null.
     */
    @JvmField
    val mAudioPresenterModel = ObservableField<AudioPresenterModel>().apply { set(AudioPresenterModel()) }

    @JvmField
    val mIsPlaying = ObservableBoolean()

    /**
     * The last content mode seen; it is 0 until setContentModel runs.
     */
    private var contentMode = 0

    override fun setContentModel(contentModel: MediaScheme) {
        contentMode = contentModel.contentMode
        mAudioPresenterModel.get()?.mContentMode?.set(contentMode)
    }

    override fun populatePlayerView(mediaModel: IMediaModel) {
        val model = mAudioPresenterModel.get() ?: return
        val content = mediaModel.mediaContent
        // Stream content shows its title and top line directly; every other mode lets the title
        // setter fill the model.
        if (contentMode == MediaScheme.CONTENT_MODE_STREAM) {
            model.mTitle.set(content?.title)
            model.mSubtitle.set(content?.topLine)
        } else {
            titleSetter.setPodCastAudioTitles(content, model)
        }
        // A new item starts at 0, with the content's duration (0 when absent) as the maximum until
        // setProgress reports a positive duration.
        model.mProgress.set(0)
        model.mMaxProgress.set(content?.duration ?: 0)
    }

    override fun setProgress(position: Long, duration: Long) {
        val model = mAudioPresenterModel.get() ?: return
        // For example, position 95500 and duration 180000 give progress 95 and maximum 180;
        // integer division drops the fraction.
        model.mProgress.set((position / 1000).toInt())
        // A duration of 0 or less keeps the previous maximum.
        if (duration > 0) {
            model.mMaxProgress.set((duration / 1000).toInt())
        }
    }

    override fun setPlayState(isPlaying: Boolean) {
        mIsPlaying.set(isPlaying)
    }

    /**
     * These callbacks are empty, so this presenter shows no cast, buffering, error, pause-state or
     * speed changes.
     */
    override fun onCastStateChanged(castState: CastState, message: String?) {}

    override fun onPlayerIdle() {}

    override fun onPlayerBuffering() {}

    override fun onPlayerReady() {}

    override fun onGeoBlockedMediaError() {}

    override fun onError() {}

    override fun setPause(mediaModel: PlayerProperties?) {}

    override fun setPlaybackSpeed(speed: Float) {}

    override fun restorePlayerState(mediaModel: PlayerProperties, currentMediaModel: IMediaModel, contentModel: MediaScheme?) {
        // Order matters: the mode is set before populating so the right title path is taken, and
        // progress comes last because populatePlayerView resets it to 0.
        contentModel?.let { setContentModel(it) }
        populatePlayerView(currentMediaModel)
        setPlayState(mediaModel.isPlaying)
        setProgress(mediaModel.position, mediaModel.duration)
    }

    override fun onTrackInfoChanged(isMainTrackInfo: Boolean, trackInfoList: List<ITrackInfo>?, currentMediaContent: IMediaContent?, trackInfo: ITrackInfo?) {}

    override fun updateTrackInfoTitles(mediaModel: IMediaContent?, trackInfo: ITrackInfo?) {}

    override fun onTrackInfoFailure(currentMediaContent: IMediaContent?, isInitialState: Boolean) {}
}
