package de.cyvevia.framework.presenter.events;

/**
 * Presenters implementing this hear when the player view opens, closes, or turns into the mini
 * player.
 */
public interface IPlayerOpenCloseEvents {

    void onPlayerOpen();

    void onPlayerClose();

    void setInMiniPlayer(boolean isMiniPlayer);
}
