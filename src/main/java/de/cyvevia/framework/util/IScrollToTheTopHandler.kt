package de.cyvevia.framework.util

/**
 * A screen that can scroll its content back to the top, e.g. when its bottom tab is reselected.
 */
interface IScrollToTheTopHandler {
    fun scrollToTheTop()
}
