package de.cyvevia.framework.parcerableModels.media.video

/**
 * How a playlist entry shows its time, and what kind of entry it is.
 */
class PlaylistInfoModel(val timeFormat: String, val type: String)
