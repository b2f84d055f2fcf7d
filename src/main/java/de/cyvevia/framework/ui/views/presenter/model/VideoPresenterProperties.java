/*
 * Holds one player's settings as plain mutable fields. A new instance has only the mute flag set,
 * from the constructor; the other flags start false, and the strings and the aspect ratio start
 * null. Only the URL and the aspect ratio notify data binding when they are set, so a binding on
 * any other field does not refresh when that field changes.
 */
package de.cyvevia.framework.ui.views.presenter.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.cyvevia.framework.util.AspectRatio;
import de.cyvevia.framework.videoplayer.BR;

/**
 * How a video player plays: URL, subtitles, mute, autoplay, loop, fullscreen or inline.
 */
public class VideoPresenterProperties extends BaseObservable {

    /**
     * The video presenter compares a new URL with this one to decide whether the player must load
     * it.
     */
    private String mVideoUrl;
    private String mCurrentSubTitleUrl;
    /**
     * The video view's onMute writes this, so it holds the last mute request, even one made before
     * any player existed.
     */
    private boolean mIsMuted;
    private boolean mInFullScreen;
    private boolean mAutoPlayEnabled;
    private boolean mInLinePlayer;
    private boolean mVideoLoopEnabled;
    private String mSophoraId;
    private AspectRatio mAspectRatio;

    public VideoPresenterProperties(boolean isMuted) {
        mIsMuted = isMuted;
    }

    @Bindable
    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
        // Notifying BR.videoUrl lets bindings that read getVideoUrl pick up the new value.
        notifyPropertyChanged(BR.videoUrl);
    }

    /**
     * The WebVTT subtitles of the video, null for none.
     */
    public String getCurrentSubTitleUrl() {
        return mCurrentSubTitleUrl;
    }

    public void setCurrentSubTitleUrl(String currentSubTitleUrl) {
        mCurrentSubTitleUrl = currentSubTitleUrl;
    }

    public boolean getIsMuted() {
        return mIsMuted;
    }

    public void setIsMuted(boolean isMuted) {
        mIsMuted = isMuted;
    }

    public void setInFullScreen(boolean inFullScreen) {
        mInFullScreen = inFullScreen;
    }

    public boolean isAutoPlayEnabled() {
        return mAutoPlayEnabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        mAutoPlayEnabled = autoPlayEnabled;
    }

    public boolean isInLinePlayer() {
        return mInLinePlayer;
    }

    public void setInLinePlayer(boolean inLinePlayer) {
        mInLinePlayer = inLinePlayer;
    }

    public boolean isVideoLoopEnabled() {
        return mVideoLoopEnabled;
    }

    public void setVideoLoopEnabled(boolean videoLoopEnabled) {
        mVideoLoopEnabled = videoLoopEnabled;
    }

    public String getSophoraId() {
        return mSophoraId;
    }

    public void setSophoraId(String sophoraId) {
        mSophoraId = sophoraId;
    }

    @Bindable
    public AspectRatio getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio;
        // As with the URL, bindings that read getAspectRatio refresh on this notification.
        notifyPropertyChanged(BR.aspectRatio);
    }
}
