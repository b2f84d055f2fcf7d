package de.cyvevia.framework.utils;

import de.cyvevia.framework.models.media.IMediaTrackingPixel;
import de.cyvevia.framework.models.tracking.MediaTrackingPixelModel;
import de.cyvevia.framework.modules.ITrackingModule;
import de.cyvevia.framework.tracking.TrackingEventType;
import de.cyvevia.framework.tracking.TrackingInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the events of the embedded video players.
 */
public final class RichMediaVideoTrackingHelper {

    private RichMediaVideoTrackingHelper() {
    }

    /**
     * @param playerIndex the player's place among the used players
     * @param positionMs  the playback position, null if not known
     */
    public static void trackRichMediaEvent(ITrackingModule trackingModule, String uuid, IMediaTrackingPixel trackingPixel,
                                           int playerIndex, TrackingEventType eventType, Long positionMs,
                                           Map<String, String> extraData) {
        Map<String, String> data = extraData == null ? new HashMap<>() : new HashMap<>(extraData);
        data.put("uuid", uuid);
        data.put("index", String.valueOf(playerIndex));
        if (positionMs != null) {
            data.put("position", String.valueOf(positionMs));
        }
        trackingModule.trackAction(new TrackingInfo(trackingPixel == null ? null : new MediaTrackingPixelModel(trackingPixel), data), eventType);
    }
}
