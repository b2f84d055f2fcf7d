package de.cyvevia.framework.tracking

/**
 * What a tracked action carries: the media's tracking pixel, if any, and named values.
 */
open class TrackingInfo @JvmOverloads constructor(
    val trackingPixel: Any? = null,
    val extras: Map<String, String?>? = null
)
