/*
 * Declares the video player contract: a play call for a media scheme that also takes a consumer of
 * player properties, two embedPlayer overloads that put a player into a container, and hooks for
 * pausing, the fullscreen flag and tracking.
 */
package de.cyvevia.framework.modules;

import android.content.Context;
import android.view.ViewGroup;

import de.cyvevia.framework.models.media.IMediaContent;
import de.cyvevia.framework.models.media.MediaScheme;
import de.cyvevia.framework.modules.models.IVideoPlayerProperties;
import de.cyvevia.framework.observer.IConsumer;
import de.cyvevia.framework.util.IVideoEventListener;

import java.util.Map;

/**
 * Plays videos in the fullscreen player activity or in players embedded in a container.
 */
public interface IVideoPlayerModule {
    void play(Context context, MediaScheme mediaScheme, IVideoPlayerProperties playerProperties,
              IConsumer<IVideoPlayerProperties> videoConsumer, Map<String, String> sophoraIdExtraData);

    /**
     * Overload without an event listener; position is a boxed Integer, so the signature admits
     * null.
     */
    void embedPlayer(ViewGroup container, IMediaContent imediaContent, String source, IVideoPlayerProperties playerProperties,
                     Map<String, String> sophoraIdExtraData, Integer position);

    /**
     * Same parameters as the overload above, plus an IVideoEventListener.
     */
    void embedPlayer(ViewGroup container, IMediaContent imediaContent, String source, IVideoPlayerProperties playerProperties,
                     Map<String, String> sophoraIdExtraData, Integer position, IVideoEventListener videoEventListener);

    void pause();

    void resetEmbedVideoPosition(ViewGroup container);

    boolean getIsInFullScreen();

    void setIsInFullScreen(boolean inFullScreenModus);

    void trackCloseAllCardVideos();
}
