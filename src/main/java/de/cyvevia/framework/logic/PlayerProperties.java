package de.cyvevia.framework.logic;

import de.cyvevia.framework.models.media.MediaScheme;

/**
 * The player's state at a moment: what it plays, where it stands, and whether it plays.
 */
public class PlayerProperties {

    private final MediaScheme mContentModel;
    private final long mPosition;
    private final long mDuration;
    private final boolean mPlaying;

    public PlayerProperties(MediaScheme contentModel, long position, long duration, boolean playing) {
        mContentModel = contentModel;
        mPosition = position;
        mDuration = duration;
        mPlaying = playing;
    }

    public MediaScheme getContentModel() {
        return mContentModel;
    }

    public long getPosition() {
        return mPosition;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
