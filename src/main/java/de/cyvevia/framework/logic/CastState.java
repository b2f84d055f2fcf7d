package de.cyvevia.framework.logic;

/**
 * The state of a cast session as the player reports it.
 */
public enum CastState {
    NOT_CONNECTED, CONNECTING, CONNECTED
}
