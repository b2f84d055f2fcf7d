package de.cyvevia.framework.modules.media

/**
 * The view a player shows its media in.
 */
interface IPlayerView
