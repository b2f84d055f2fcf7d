package de.cyvevia.framework.logic.models;

import de.cyvevia.framework.models.media.image.IXVariant;

/**
 * Wraps another variant's two URL templates and fills in a requested width. Missing templates
 * become empty strings.
 */
public class ImageVariant implements IXVariant {
    private static String WIDTH_PLACEHOLDER = "**width**";

    private String mBigUrl;
    private String mSmallUrl;

    public ImageVariant(IXVariant image) {
        // A null source or template gives empty URLs, so the getters never return null and the
        // width methods never fail on it.
        mBigUrl = image != null && image.getBigUrl() != null ? image.getBigUrl() : "";
        mSmallUrl = image != null && image.getSmallUrl() != null ? image.getSmallUrl() : "";
    }

    @Override
    public String getBigUrl() {
        return mBigUrl;
    }

    @Override
    public String getSmallUrl() {
        return mSmallUrl;
    }

    @Override
    public String getBig(int width) {
        // Replaces every placeholder, e.g. "img_**width**.jpg" with 640 gives "img_640.jpg". A
        // template without the placeholder comes back unchanged.
        return mBigUrl.replace(WIDTH_PLACEHOLDER, String.valueOf(width));
    }

    @Override
    public String getSmall(int width) {
        return mSmallUrl.replace(WIDTH_PLACEHOLDER, String.valueOf(width));
    }
}
