package de.cyvevia.framework.models.media;

import java.util.List;

/**
 * The content of a media item: texts, image, streams, duration and, for a podcast, its episodes.
 */
public interface IMediaContent {

    String getTitle();

    String getTopLine();

    String getShortTitle();

    String getText();

    /**
     * Duration in seconds.
     */
    int getDuration();

    IMediaImageModel getMediaImage();

    IMediaStreams getMediaStreams();

    IMediaBroadcast getMediaBroadcast();

    IMediaTrackingPixel getMediaTracking();

    /**
     * The episodes of a podcast; empty for a single item.
     */
    List<IMediaModel> getAvDocuments();

    /**
     * "geo" when the media is only served inside the broadcaster's region.
     */
    String getMediaLocation();
}
