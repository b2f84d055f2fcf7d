package de.cyvevia.framework.parcerableModels.media.video

/**
 * A subtitle file of a media item.
 */
class MediaSubTitle(val url: String, val language: String?)
