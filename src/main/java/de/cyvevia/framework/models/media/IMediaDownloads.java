/*
 * Declares no members; IMediaStreams.getDownloads returns a list of this type.
 */
package de.cyvevia.framework.models.media;

public interface IMediaDownloads {
}
