package de.cyvevia.framework.modules.models;

/**
 * The state of the audio player, as the feeds mark the playing item.
 */
public enum PlayingStates {
    STOPED, PLAYING, PAUSED, BUFFERING
}
