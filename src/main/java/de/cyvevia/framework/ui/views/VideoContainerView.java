/*
 * Builds the player lazily on the first non-empty URL and keeps it until stopAllPlayers.
 * stopAllPlayers also forgets the loaded URL. The mute state lives in the presenter's properties
 * and the play state in mIsPlaying; both reach the player only while it exists. setPresenter must
 * run before setVideoUrl, onMute or the end of playback, because these read the properties without
 * a null check. Every play and pause request goes through onPreparePlay, which also tells the
 * listener set by setVideoEventListener.
 */
package de.cyvevia.framework.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;

import de.renvivex.mvplib.annotations.MVPInject;
import de.renvivex.mvplib.injection.MVPInjector;
import de.cyvevia.framework.modules.ISettingsModule;
import de.cyvevia.framework.observer.VideoEventObserver;
import de.cyvevia.framework.ui.views.presenter.VideoContainerViewPresenter;
import de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties;
import de.cyvevia.framework.util.IVideoEventListener;
import de.cyvevia.framework.utils.RichMediaPlayerHelper;
import de.cyvevia.framework.utils.video.IPlayerDelegate;
import de.cyvevia.framework.utils.video.LocalPlayerDelegate;

import java.util.List;

/**
 * Plays its presenter's video on a surface through {@link LocalPlayerDelegate}, with the speed,
 * subtitle and quality settings of the app, and shows the subtitles at its bottom. A tap plays or
 * pauses. Every player of the app pauses when the {@link VideoEventObserver} says so.
 */
public class VideoContainerView extends AVideoContainerView implements IVideoEventListener, Player.EventListener, TextOutput {

    /**
     * MVPInjector.inject in the constructor fills both injected fields before any other method can
     * use them.
     */
    @MVPInject
    private ISettingsModule mSettingsModule;

    @MVPInject
    private VideoEventObserver mVideoEventObserver;

    private final SurfaceView mSurfaceView;
    private final TextView mSubtitleView;
    /**
     * This is null until the first URL loads and again after stopAllPlayers; all methods other
     * than setVideoUrl skip the player while it is null.
     */
    private IPlayerDelegate mPlayerDelegate;
    private VideoContainerViewPresenter mPresenter;
    private IVideoEventListener mVideoEventListener;
    /**
     * Holding the last URL given to the player makes a repeated setVideoUrl with the same URL do
     * nothing.
     */
    private String mLoadedUrl;
    /**
     * This records the last requested state, not whether frames are actually running.
     */
    private boolean mIsPlaying;

    public VideoContainerView(Context context) {
        this(context, null);
    }

    public VideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MVPInjector.inject(context, this);
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        // The surface is added first, so the subtitle view added after it draws on top.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSubtitleView = new TextView(context);
        mSubtitleView.setTextColor(Color.WHITE);
        mSubtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mSubtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // A tap asks for the opposite of the last request; with no player it does nothing.
        setOnClickListener(view -> onPreparePlay(!mIsPlaying));
    }

    @Override
    public void setPresenter(VideoContainerViewPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public VideoContainerViewPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        // An empty URL, or the one already loaded, leaves the player alone, so binding the same
        // content again does not restart it.
        if (TextUtils.isEmpty(videoUrl) || videoUrl.equals(mLoadedUrl)) {
            return;
        }
        Context context = getContext();
        if (mPlayerDelegate == null) {
            mPlayerDelegate = new LocalPlayerDelegate(context);
            // The surface shows the frames, and this view receives the player events that drive
            // looping; the text output feeds onCues.
            mPlayerDelegate.initPlayer(context, mSurfaceView, this);
            mPlayerDelegate.setTextRendererOutput(this);
            // inline (card) players are tracked under an id of their own
            if (mPresenter.getProperties().isInLinePlayer()) {
                RichMediaPlayerHelper.addUsedUuid();
            }
        }
        mLoadedUrl = videoUrl;
        VideoPresenterProperties properties = mPresenter.getProperties();
        // Subtitles are passed only when the settings turn them on; the last argument caps the
        // quality as decided by isCapMedia.
        mPlayerDelegate.load(context, videoUrl, mSettingsModule.useSubTitle() ? properties.getCurrentSubTitleUrl() : null, isCapMedia(context));
        mPlayerDelegate.onPlayBackSpeedChanged(mSettingsModule.getVideoPlaybackSpeed());
        onMute(properties.getIsMuted());
        // Autoplay decides whether the new video starts or holds paused; the listener is told in
        // either case.
        onPreparePlay(properties.isAutoPlayEnabled());
    }

    /**
     * The lowest quality only, unless the settings ask for high quality on the current network.
     */
    private boolean isCapMedia(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        // For example, on Wi-Fi with high quality for Wi-Fi turned on, this returns false, so
        // there is no cap; with no active network the mobile setting decides.
        return !(wifi ? mSettingsModule.useHighQualityForWifiVideo() : mSettingsModule.useHighQualityForMobileVideo());
    }

    @Override
    public void onMute(boolean muted) {
        // The state is stored even without a player, and setVideoUrl applies it after the next
        // load.
        mPresenter.getProperties().setIsMuted(muted);
        if (mPlayerDelegate != null) {
            mPlayerDelegate.setVolume(muted ? 0f : 1f);
        }
    }

    @Override
    public void onPreparePlay(boolean play) {
        if (mPlayerDelegate == null) {
            return;
        }
        mIsPlaying = play;
        mPlayerDelegate.setPlayWhenReady(play);
        if (mVideoEventListener != null) {
            if (play) {
                mVideoEventListener.onVideoPlayEvent();
            } else {
                mVideoEventListener.onVideoPauseEvent();
            }
        }
    }

    @Override
    public void setVideoEventListener(IVideoEventListener videoEventListener) {
        mVideoEventListener = videoEventListener;
    }

    @Override
    public void onSeek(long positionMs, boolean play) {
        if (mPlayerDelegate == null) {
            return;
        }
        mPlayerDelegate.seekTo(positionMs);
        // The play state is set after the seek, so a seek can also pause the video.
        onPreparePlay(play);
    }

    @Override
    public void stopAllPlayers() {
        if (mPlayerDelegate != null) {
            mPlayerDelegate.onDestroy();
            // With the delegate and the URL both cleared, a later setVideoUrl with the same URL
            // builds a new player and loads it again.
            mPlayerDelegate = null;
        }
        mLoadedUrl = null;
        mIsPlaying = false;
    }

    // A fullscreen video started, or the app pauses all videos.
    @Override
    public void onVideoPlayEvent() {
        onPreparePlay(false);
    }

    @Override
    public void onVideoPauseEvent() {
        onPreparePlay(false);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // When it reaches the end, a looping video seeks back to 0 and plays on; any other video
        // stays ended.
        if (state == Player.STATE_ENDED && mPresenter.getProperties().isVideoLoopEnabled()) {
            onSeek(0L, true);
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        StringBuilder text = new StringBuilder();
        for (Cue cue : cues) {
            // Cues are joined with line breaks, none before the first; an empty list clears the
            // subtitle.
            text.append(text.length() > 0 ? "\n" : "").append(cue.text);
        }
        mSubtitleView.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered only while attached, so a detached view gets no pause events.
        mVideoEventObserver.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        mVideoEventObserver.unregister(this);
        super.onDetachedFromWindow();
    }
}
