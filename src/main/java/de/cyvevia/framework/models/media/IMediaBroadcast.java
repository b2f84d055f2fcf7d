package de.cyvevia.framework.models.media;

public interface IMediaBroadcast {

    /**
     * The broadcasting time as the API sends it (yyyy-MM-dd'T'HH:mm:ss...).
     */
    String getAVBroadcastingTime();
}
