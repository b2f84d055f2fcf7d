/*
 * Checks that DeletedCommentsJournal keeps its marks in the preferences it is given. A second
 * journal on the same "deleted" preferences reports c1 as deleted and an unmarked id as not.
 */
package de.cyvevia.framework.audiocomments.deletion

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeletedCommentsJournalTest {

    @Test
    fun markedCommentIsDeletedAfterReopeningThePreferences() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // getSharedPreferences returns the same cached instance for a name within one process.
        // This checks what the journal wrote to the preferences, not a reload from disk.
        DeletedCommentsJournal(context.getSharedPreferences("deleted", Context.MODE_PRIVATE)).markAsDeleted("c1")
        val reopened = DeletedCommentsJournal(context.getSharedPreferences("deleted", Context.MODE_PRIVATE))
        assertTrue(reopened.isDeleted("c1"))
        assertFalse(reopened.isDeleted("c2"))
    }
}
