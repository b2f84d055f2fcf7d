package de.cyvevia.framework.modules.media

/**
 * The playback state of one player item.
 */
interface IPlayerItemState
