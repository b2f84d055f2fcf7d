package de.cyvevia.framework.util

/**
 * Told when a player item seeks.
 */
interface IOnSeekListener
