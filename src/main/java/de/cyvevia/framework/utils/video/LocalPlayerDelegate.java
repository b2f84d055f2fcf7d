/*
 * Wraps a SimpleExoPlayer behind IPlayerDelegate. initPlayer builds the player with a
 * DefaultTrackSelector fed by an adaptive track selection factory, then attaches it to a
 * SurfaceView and an event listener. load turns a video URL and an optional subtitle URL into a
 * media source and prepares it, and the other methods pass volume, speed, play state, seeks and
 * text output on to the player. The player is shared state that initPlayer creates and onDestroy
 * releases and clears. Every method that uses it does nothing, or returns 0, while it is null, so
 * initPlayer must run before load.
 */
package de.cyvevia.framework.utils.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import de.cyvevia.framework.enums.VideoPlaybackSpeed;
import de.cyvevia.framework.utils.AdaptiveVideoTrackSelection;
import de.cyvevia.framework.utils.MediaSourceCreator;

/**
 * @class LocalPlayerDelegate
 * <p>
 * Delegates SimpleExoPlayer impl stuff to this class
 */
public class LocalPlayerDelegate implements IPlayerDelegate {

    private static final int FRAME_TIME = 16;
    /**
     * Milliseconds subtracted from a known duration when a seek targets the end or beyond.
     */
    private static final int SEEK_END_OFFSET = 48;

    private SimpleExoPlayer mPlayer;
    private MediaSourceCreator mMediaSourceCreator;
    /**
     * Kept after initPlayer so that each load can set the bitrate cap on the same factory the
     * track selector was built with.
     */
    private AdaptiveVideoTrackSelection.AdaptiveTrackSelectionFactory mAdaptiveTrackSelectionFactory;

    public LocalPlayerDelegate(Context context) {
        mMediaSourceCreator = new MediaSourceCreator(context);
    }

    @Override
    public void onDestroy() {
        if (mPlayer == null) {
            return;
        }

        mPlayer.release();
        // Cleared so that later calls take the null guards instead of touching a released player.
        mPlayer = null;
    }


    @Override
    public void initPlayer(Context context, SurfaceView surfaceView, Player.EventListener eventListener) {
        mAdaptiveTrackSelectionFactory = new AdaptiveVideoTrackSelection.AdaptiveTrackSelectionFactory(new DefaultBandwidthMeter());
        mPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector(mAdaptiveTrackSelectionFactory)).build();
        mPlayer.setVideoSurfaceView(surfaceView);
        mPlayer.addListener(eventListener);
    }

    @Override
    public void load(Context context, String videoUrl, String subTitleUrl, boolean capMedia) {
        if (TextUtils.isEmpty(videoUrl) || mPlayer == null) {
            return;
        }

        // A null or empty subtitle URL becomes a null Uri, so the media source is built from the
        // video alone.
        Uri subTitleUri = TextUtils.isEmpty(subTitleUrl) ? null : Uri.parse(subTitleUrl);

        MediaSource mediaSource = mMediaSourceCreator.buildMediaSource(context, Uri.parse(videoUrl), subTitleUri);

        if (mAdaptiveTrackSelectionFactory != null) {
            mAdaptiveTrackSelectionFactory.setCapBitrate(capMedia);
        }

        // The cap is set before prepare, so it is already in place when this source's tracks are
        // first selected.
        mPlayer.prepare(mediaSource);
    }

    @Override
    public void onPlayBackSpeedChanged(VideoPlaybackSpeed playBackSpeed) {
        if (mPlayer == null) {
            return;
        }

        // Only the speed varies; the pitch factor stays at 1.
        mPlayer.setPlaybackParameters(new PlaybackParameters(playBackSpeed.getPlaybackSpeed(), 1F));
    }

    @Override
    public void setVolume(float volume) {
        if (mPlayer == null) {
            return;
        }

        mPlayer.setVolume(volume);
    }

    @Override
    public void setPlayWhenReady(boolean value) {
        if (mPlayer == null) {
            return;
        }

        mPlayer.setPlayWhenReady(value);
    }

    @Override
    public void seekTo(long destPosition) {
        if (mPlayer == null) {
            return;
        }

        long duration = getDuration();
        // a seek at or past a known end goes to a point shortly before the end instead
        long newPos = duration != C.TIME_UNSET && destPosition >= duration ? Math.max(0, duration - SEEK_END_OFFSET) : destPosition;
        // With duration 10000 and destination 12000 this seeks to max(0, 9952) = 9952; with
        // duration 30 it seeks to 0 rather than to a negative position.
        mPlayer.seekTo(newPos);
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }

        // Before initPlayer or after onDestroy the position is reported as 0.
        return 0;
    }

    @Override
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }

        // Also 0 without a player, which is not C.TIME_UNSET, so seekTo then passes the
        // destination through unchanged.
        return 0;
    }

    @Override
    public void setTextRendererOutput(TextOutput textOutput) {
        // A null output is ignored; each call adds another output to the player rather than
        // replacing an earlier one.
        if (mPlayer != null && textOutput != null) {
            mPlayer.addTextOutput(textOutput);
        }
    }
}
