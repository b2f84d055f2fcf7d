package de.cyvevia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.cyvevia.framework.ui.views.presenter.VideoContainerViewPresenter;
import de.cyvevia.framework.util.IVideoEventListener;

/**
 * A view that plays one video.
 */
public abstract class AVideoContainerView extends FrameLayout {

    public AVideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setPresenter(VideoContainerViewPresenter presenter);

    public abstract VideoContainerViewPresenter getPresenter();

    /**
     * Loads the URL unless it is empty or loaded already.
     */
    public abstract void setVideoUrl(String videoUrl);

    public abstract void onMute(boolean muted);

    /**
     * @param play true to play as soon as the video is ready, false to hold it paused
     */
    public abstract void onPreparePlay(boolean play);

    public abstract void setVideoEventListener(IVideoEventListener videoEventListener);

    public abstract void onSeek(long positionMs, boolean play);

    /**
     * Releases the player; a later URL creates a new one.
     */
    public abstract void stopAllPlayers();
}
