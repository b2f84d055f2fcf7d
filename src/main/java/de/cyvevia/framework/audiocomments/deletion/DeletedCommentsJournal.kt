package de.cyvevia.framework.audiocomments.deletion

import android.content.SharedPreferences

/**
 * Stores which comments were deleted on the server.
 */
class DeletedCommentsJournal(private val sharedPreferences: SharedPreferences) {
    /**
     * apply() persists in the background without blocking the caller.
     */
    fun markAsDeleted(commentId: String) =
        sharedPreferences.edit().putBoolean(commentId, true).apply()

    /**
     * Only the presence of the key counts, so the stored boolean is never read.
     */
    fun isDeleted(commentId: String) = sharedPreferences.contains(commentId)
}
