/*
 * Each instance draws a random UUID string at construction and keeps it; equality and hashing use
 * only that string, so two instances match only when their ids do.
 */
package de.cyvevia.framework.utils;

import java.util.UUID;

/**
 * The id an embedded video player is tracked under.
 */
public class PlayerUuidModelVideo {

    private final String mUuid = UUID.randomUUID().toString();

    public String getUuid() {
        return mUuid;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlayerUuidModelVideo && mUuid.equals(((PlayerUuidModelVideo) obj).mUuid);
    }

    @Override
    public int hashCode() {
        return mUuid.hashCode();
    }
}
