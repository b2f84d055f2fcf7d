package de.cyvevia.framework.models

/**
 * Settings of the AT Internet tracker.
 */
interface IAtiConfig {
    val log: String?
}
