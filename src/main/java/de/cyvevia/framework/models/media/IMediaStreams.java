/*
 * A media item's stream URLs; the audio player tries adaptive, then high, then low.
 */
package de.cyvevia.framework.models.media;

import java.util.List;

public interface IMediaStreams {

    String getLowQualityUrl();

    String getHighQualityUrl();

    String getAdaptiveStreamingUrl();

    List<IMediaDownloads> getDownloads();
}
