package de.cyvevia.framework.utils.video;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.TextOutput;

import de.cyvevia.framework.enums.VideoPlaybackSpeed;

/**
 * The player a video view plays through.
 */
public interface IPlayerDelegate {
    void onDestroy();

    void initPlayer(Context context, SurfaceView surfaceView, Player.EventListener eventListener);

    /**
     * @param subTitleUrl null or empty for none
     * @param capMedia    true to play the lowest quality only
     */
    void load(Context context, String videoUrl, String subTitleUrl, boolean capMedia);

    void onPlayBackSpeedChanged(VideoPlaybackSpeed playBackSpeed);

    void setVolume(float volume);

    void setPlayWhenReady(boolean value);

    void seekTo(long destPosition);

    long getCurrentPosition();

    long getDuration();

    void setTextRendererOutput(TextOutput textOutput);
}
