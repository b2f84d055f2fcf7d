/*
 * Playback speeds as rate multipliers, from half speed to double.
 */
package de.cyvevia.framework.enums

enum class VideoPlaybackSpeed(val playbackSpeed: Float) {
    SLOW(0.5f),
    NORMAL(1f),
    FAST(1.5f),
    FASTER(2f)
}
