package de.cyvevia.framework.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking ids of the embedded players that played since the last reset.
 */
public final class RichMediaPlayerHelper {

    private static final List<PlayerUuidModelVideo> sUsedUuids = new ArrayList<>();

    private RichMediaPlayerHelper() {
    }

    public static void initUuids() {
        resetAllUuids();
    }

    /**
     * Gives a player that loads its first video a new id; it counts as used until the next reset.
     */
    public static synchronized void addUsedUuid() {
        sUsedUuids.add(new PlayerUuidModelVideo());
    }

    public static synchronized List<PlayerUuidModelVideo> getTrackingUsedUuids() {
        return new ArrayList<>(sUsedUuids);
    }

    public static synchronized void resetAllUuids() {
        sUsedUuids.clear();
    }
}
