/*
 * Models an image aspect ratio as a closed set of fixed ratios, taken from FixedAspectRatios, plus
 * a custom case holding any float.
 */
package de.cyvevia.framework.util

sealed class AspectRatio(open val ratio: Float) {
    object V16x9 : AspectRatio(FixedAspectRatios.V16X9.ratio)
    object V1x1 : AspectRatio(FixedAspectRatios.V1X1.ratio)
    object V4x3 : AspectRatio(FixedAspectRatios.V4X3.ratio)
    object V24x9 : AspectRatio(FixedAspectRatios.V24X9.ratio)
    data class VCustom(override val ratio: Float) : AspectRatio(ratio)
}
