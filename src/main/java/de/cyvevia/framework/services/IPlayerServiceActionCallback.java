package de.cyvevia.framework.services;

/**
 * What the player service does for a notification action or a media key.
 */
public interface IPlayerServiceActionCallback {

    void onPlayPause();

    void previous(boolean fromUser);

    void next(boolean fromUser);

    void onDismiss();
}
