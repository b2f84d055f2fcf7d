package de.cyvevia.framework.util;

/**
 * Told when a video starts or is paused.
 */
public interface IVideoEventListener {
    void onVideoPlayEvent();

    void onVideoPauseEvent();
}
