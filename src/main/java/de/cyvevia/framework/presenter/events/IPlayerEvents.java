/*
 * Declares the callbacks through which the audio player reports to presenters: cast changes,
 * playback state, errors, speed, progress and track info, plus the calls that fill or restore a
 * player view from media models and properties.
 */
package de.cyvevia.framework.presenter.events;

import java.util.List;

import de.cyvevia.framework.logic.CastState;
import de.cyvevia.framework.logic.PlayerProperties;
import de.cyvevia.framework.models.media.IMediaContent;
import de.cyvevia.framework.models.media.IMediaModel;
import de.cyvevia.framework.models.media.ITrackInfo;
import de.cyvevia.framework.models.media.MediaScheme;

/**
 * Presenters implementing this (of any fragment in the player's activity) receive the audio
 * player's events.
 */
public interface IPlayerEvents {

    void onCastStateChanged(CastState castState, String message);

    void setContentModel(MediaScheme contentModel);

    void onPlayerIdle();

    void onPlayerBuffering();

    void onPlayerReady();

    void setPlayState(boolean isPlaying);

    /**
     * Geo-blocked media has its own callback, apart from the general error in onError.
     */
    void onGeoBlockedMediaError();

    void onError();

    void setPause(PlayerProperties mediaModel);

    void setPlaybackSpeed(float speed);

    void setProgress(long position, long duration);

    void populatePlayerView(IMediaModel mediaModel);

    void restorePlayerState(PlayerProperties mediaModel, IMediaModel currentMediaModel, MediaScheme contentModel);

    /**
     * The flag tells whether the list belongs to the main track info; the current content and the
     * selected track info arrive with it.
     */
    void onTrackInfoChanged(boolean isMainTrackInfo, List<ITrackInfo> trackInfoList, IMediaContent currentMediaContent, ITrackInfo trackInfo);

    void updateTrackInfoTitles(IMediaContent mediaModel, ITrackInfo trackInfo);

    /**
     * The initial-state flag separates a failure on first load from one during later updates.
     */
    void onTrackInfoFailure(IMediaContent currentMediaContent, boolean isInitialState);
}
