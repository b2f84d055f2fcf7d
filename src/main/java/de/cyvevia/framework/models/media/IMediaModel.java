package de.cyvevia.framework.models.media;

/**
 * One playable or listable media item: a stream, a podcast, an episode or an audio comment.
 */
public interface IMediaModel {

    String getSophoraId();

    String getHtmlUrl();

    String getType();

    IMediaContent getMediaContent();
}
