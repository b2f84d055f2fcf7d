package de.cyvevia.framework.modules.media

/**
 * What a player is given to play.
 */
interface IMediaProperties
