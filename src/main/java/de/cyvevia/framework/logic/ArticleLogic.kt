/*
 * Read times are stored as Date.time milliseconds keyed by the article uuid and come back as Date.
 */
package de.cyvevia.framework.logic

import android.content.Context

import java.util.Date

/**
 * Keeps the read times in the app's shared preferences.
 */
class ArticleLogic(context: Context) : IArticleLogic {

    private val preferences = context.getSharedPreferences("article.read.times", Context.MODE_PRIVATE)

    /**
     * A missing key gives null rather than the epoch, since contains is checked before the 0
     * default is read.
     */
    override fun getLastReadTime(uuid: String): Date? =
        if (preferences.contains(uuid)) Date(preferences.getLong(uuid, 0)) else null

    override fun markAsRead(uuid: String, timestamp: Date) {
        preferences.edit().putLong(uuid, timestamp.time).apply()
    }
}
