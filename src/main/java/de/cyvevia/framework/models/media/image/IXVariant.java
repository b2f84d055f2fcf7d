package de.cyvevia.framework.models.media.image;

/**
 * One aspect ratio of an image: URL templates with a width placeholder.
 */
public interface IXVariant {

    String getBigUrl();

    String getSmallUrl();

    String getBig(int width);

    String getSmall(int width);

    default String getAspectRatio() {
        return null;
    }
}
