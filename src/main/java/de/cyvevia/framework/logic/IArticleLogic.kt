package de.cyvevia.framework.logic

import java.util.Date

/**
 * Remembers on the device when an article (a teaser) was last read.
 */
interface IArticleLogic {
    fun getLastReadTime(uuid: String): Date?

    fun markAsRead(uuid: String, timestamp: Date)
}
