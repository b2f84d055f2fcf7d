package de.cyvevia.framework.models.tracking;

import de.cyvevia.framework.models.media.IMediaTrackingPixel;

/**
 * The tracking pixel of a media item, as a tracked action carries it.
 */
public class MediaTrackingPixelModel implements IMediaTrackingPixel {

    private final IMediaTrackingPixel mTrackingPixel;

    public MediaTrackingPixelModel(IMediaTrackingPixel trackingPixel) {
        mTrackingPixel = trackingPixel;
    }

    public IMediaTrackingPixel getTrackingPixel() {
        return mTrackingPixel;
    }
}
