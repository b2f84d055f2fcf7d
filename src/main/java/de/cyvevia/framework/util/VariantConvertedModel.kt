package de.cyvevia.framework.util

/**
 * One image variant: its URL and its aspect ratio.
 */
data class VariantConvertedModel(val url: String, val aspectRatio: AspectRatio)
