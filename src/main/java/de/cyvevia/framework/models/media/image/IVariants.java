/*
 * The variants of an image, one IXVariant for each aspect ratio or teaser form.
 */
package de.cyvevia.framework.models.media.image;

public interface IVariants {

    IXVariant getV16x9();

    IXVariant getV1x1();

    IXVariant getV24x9();

    IXVariant getV3x4();

    IXVariant getVTeaser1xN();

    IXVariant getV1xN();
}
