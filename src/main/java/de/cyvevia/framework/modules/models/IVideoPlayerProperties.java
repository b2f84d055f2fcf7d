package de.cyvevia.framework.modules.models;

import de.cyvevia.framework.util.AspectRatio;

/**
 * What the caller wants of a video player.
 */
public interface IVideoPlayerProperties {
    boolean autoPlay();

    boolean startVideoWithSound();

    boolean autoLoopEnabled();

    AspectRatio getAspectRatio();
}
