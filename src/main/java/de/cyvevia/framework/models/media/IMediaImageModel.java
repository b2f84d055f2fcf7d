/*
 * A media item's image: big-image URLs for 16x9, 1x1 and 1xN from a width argument, the variants,
 * and a fallback path.
 */
package de.cyvevia.framework.models.media;

import de.cyvevia.framework.models.media.image.IVariants;

public interface IMediaImageModel {

    String get16x9BigImageUrl(int width);

    String get1x1BigImageUrl(int width);

    String get1xNBigImageUrl(int width);

    IVariants getVariants();

    /**
     * Used when the wanted variant is missing.
     */
    String getFallbackImagePath();
}
