package de.cyvevia.framework.util

/**
 * The fixed width-to-height ratios of images and videos.
 */
enum class FixedAspectRatios(val ratio: Float) {
    V16X9(16f / 9f),
    V1X1(1f),
    V4X3(4f / 3f),
    V24X9(24f / 9f)
}
