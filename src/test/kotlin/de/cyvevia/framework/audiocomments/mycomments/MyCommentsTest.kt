/*
 * Drives the my-comments screen inside a bare AppCompatActivity against the backend stub, using
 * the modules App registers when setUp runs its onCreate again. The main audio player is replaced
 * by a proxy that only records method names. Each step acts on the real views through their data
 * bindings and then waits. await idles the main looper and polls a condition for up to 30 seconds,
 * and rows lays the list out so its row bindings can be read.
 */
package de.cyvevia.framework.audiocomments.mycomments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.FragmentMyCommentsBinding
import de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListItemBinding
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.logic.IAuthManager.RequestResult
import de.cyvevia.framework.auth.ui.PhoneAuthDialogFragment
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.tracking.RecordingTracker
import de.cyvevia.framework.tracking.TrackingEventType
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.app.App
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.androidapp.app.startAppInitializers
import de.velralin.androidapp.ui.fragments.MyCommentsFragmentWithToolbar
import de.velralin.androidapp.ui.fragments.MyCommentsFragmentWithToolbarArgs
import de.velralin.stubs.backend.Backend
import de.velralin.stubs.backend.Store
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The my-comments screen as the drawer opens it (MyCommentsFragmentWithToolbar), with the
 * app's modules (App's registrations) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MyCommentsTest {
    private val seriesId = "97772611-d7a0-45c8-af61-4a601f9a03e7"
    private lateinit var store: Store
    private lateinit var app: App
    private lateinit var authManager: IAuthManager
    private lateinit var module: IAudioCommentsModule
    private val mainPlayerCalls = mutableListOf<String>()

    @Before
    fun setUp() {
        store = Backend.start(0)
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        // The first start ran before the stand-in was up; start again against it.
        app.configLoad.get()
        app.onCreate()
        // Robolectric starts no content provider and keeps WorkManager between tests.
        startAppInitializers()
        // Looked up after onCreate ran again, so these are the instances that registration made.
        authManager = MVPInjector.get(IAuthManager::class.java)
        module = MVPInjector.get(IAudioCommentsModule::class.java)
        // The main player only as far as the screen uses it: it is paused when a comment plays.
        MVPInjector.register(IAudioPlayerModule::class.java) {
            // Every call returns null. That is fine for void methods, but a method returning a
            // primitive would throw NullPointerException when the null is unboxed.
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAudioPlayerModule::class.java)) { _, method, _ -> mainPlayerCalls += method.name; null }
        }
    }

    @After
    fun tearDown() {
        Backend.stop()
        System.clearProperty(ServerAddresses.OVERRIDE)
    }

    @Test
    fun loginViewThenTheUsersCommentsWithCountsStatusesPlaybackRejectionAndDeletion() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // open commits the screen synchronously and returns the inner fragment's binding.
        val binding = open(activity)

        // Logged out: the login view, whose button opens the phone login.
        await { binding.myLogin.root.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.myCommentsList.root.visibility)
        binding.myLogin.loginBtn.performClick()
        // Lets the main looper run the dialog transaction before the fragment is looked up by tag.
        idle()
        val login = activity.supportFragmentManager.findFragmentByTag("PhoneAuthDialogFragment") as PhoneAuthDialogFragment
        // Dismissed so that the login below can go through the stub directly.
        login.dismiss()

        login("+491700000001")
        val list = binding.myCommentsList
        // Waits for the list to show four rows. The state lambda puts visibility and item count
        // into the timeout message.
        await({ "${list.root.visibility} ${list.commentsList.adapter?.itemCount}" }) { list.root.visibility == View.VISIBLE && list.commentsList.adapter!!.itemCount == 4 }
        assertEquals(View.GONE, binding.myLogin.root.visibility)
        // Published 002 and 003, rejected 004; 0002-001 belongs to an archived episode.
        assertEquals(activity.getString(R.string.my_comments_approved) + "\n2", list.approvedCommentsCountTxt.text.toString())
        assertEquals(activity.getString(R.string.my_comments_waiting) + "\n0", list.uploadedCommentsCountTxt.text.toString())
        assertEquals(activity.getString(R.string.my_comments_rejected) + "\n1", list.rejectedCommentsCountTxt.text.toString())
        val published = activity.getString(R.string.comment_status_published)
        assertEquals(2, rows(list.commentsList).count { it.statusTxt.text.toString() == published })
        assertEquals(activity.getString(R.string.comment_status_archived), rows(list.commentsList).single { it.archivedBtn.visibility == View.VISIBLE }.statusTxt.text.toString())
        // single fails unless exactly one row shows the declined button.
        val rejected = rows(list.commentsList).single { it.declinedBtn.visibility == View.VISIBLE }

        // The rejected comment opens the rejection dialog with the editors' reason.
        rejected.root.performClick()
        idle()
        // The dialog's message view holds the reason the stub stores for this rejection.
        assertEquals("Please stay on topic.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // Play: the comment plays from its URL and the main player is paused.
        val remote = module.uploadedCommentsStatusesForCurrentUser.blockingFirst()
        // Robolectric's MediaPlayer shadow needs media info for each data source. Here each source
        // is 25000 ms long and prepares with no delay.
        remote.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.audioFilePath), ShadowMediaPlayer.MediaInfo(25000, 0)) }
        val comment = rows(list.commentsList).first { it.statusTxt.text.toString() == published }
        comment.playPauseBtn.performClick()
        idle()
        // The button's description switches to the pause label once playback has started.
        assertEquals(activity.getString(R.string.cd_player_pause), comment.playPauseBtn.contentDescription)
        // The proxy's recorded names must include pause. The list is shown if the assertion fails.
        assertTrue(mainPlayerCalls.toString(), "pause" in mainPlayerCalls)

        // Delete asks first (tap again), then removes the comment here and at the stand-in.
        comment.deleteBtn.performClick()
        idle()
        // The first tap only shows the confirmation text; nothing is deleted yet.
        assertEquals(View.VISIBLE, comment.deleteConfTxt.visibility)
        comment.deleteBtn.performClick()
        // Waits first for the server's list to shrink by one, then for the screen to drop to three
        // rows.
        await { module.uploadedCommentsStatusesForCurrentUser.blockingFirst().size == remote.size - 1 }
        await({ rows(list.commentsList).size }) { rows(list.commentsList).size == 3 }

        // Only the rows' controls follow the player: a comment played and stopped is tracked once.
        RecordingTracker.recorded.clear()
        val again = rows(list.commentsList).first { it.statusTxt.text.toString() == published }
        again.playPauseBtn.performClick()
        idle()
        again.playPauseBtn.performClick()
        idle()
        val stops = RecordingTracker.recorded.filter { it.call == TrackingEventType.AV_PLAYER_STOP.name }.map { it.tracker }
        // Groups the stops by tracker and requires every tracker to have exactly one. For example,
        // one tracker with two stops gives {2}, and no stop at all gives an empty set; both fail.
        assertEquals(setOf(1), stops.groupingBy { it }.eachCount().values.toSet())
    }

    @Test
    fun cancelAndRestartAnUploadFromItsRow() {
        // This test uploads, so it starts the blob store, which the other test never does.
        Backend.startAzurite()
        // A new user, so that the upload stays out of the other test's list.
        login("+491700000009")
        val comment = module.createNewAudioComment(seriesId, "a1e5c7f0-1111-4c2b-9d3e-000000000001").blockingGet().copy(note = "Abbruch")
        // Saved before its file is written: the first upload attempt fails and the retry waits.
        module.saveAudioComment(comment).blockingAwait()
        val list = open(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()).myCommentsList
        val works = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("AudioCommentUploadWorkName").get() }
        // Waits until the worker has made at least one attempt.
        await(works) { works().any { it.runAttemptCount > 0 } }
        // Null until a row with this title is laid out, and also if more than one row has it;
        // status is then null too.
        val row = { rows(list.commentsList).singleOrNull { it.titleTxt.text.toString() == "Abbruch" } }
        val status = { row()?.statusTxt?.text?.toString() }
        await(status) { status() == app.getString(R.string.comment_status_upload_in_progress) }

        row()!!.cancelUploadImageView.performClick()
        await(status) { status() == app.getString(R.string.comment_status_upload_canceled) }
        // The missing file is written now, so only the cancel keeps the comment from being
        // uploaded by the run below.
        java.io.File(comment.uri).writeBytes(ByteArray(2048))
        // Runs pending uploads directly. The canceled comment stays off the server and keeps its
        // status.
        module.uploadPendingComments(0).blockingAwait()
        assertTrue(module.uploadedCommentsStatusesForCurrentUser.blockingFirst().none { it.id == comment.id })
        assertEquals(app.getString(R.string.comment_status_upload_canceled), status())

        // The row's upload button restarts it, and its status then moves on to waiting for
        // approval.
        row()!!.uploadBtn.performClick()
        await(status) { status() == app.getString(R.string.comment_status_waiting_for_approval) }
        assertTrue(module.uploadedCommentsStatusesForCurrentUser.blockingFirst().any { it.id == comment.id })
    }

    private fun login(phone: String) {
        val request = (authManager.requestOneTimePassword(phone).blockingGet() as RequestResult.Success).data
        // The result is dropped. The cast alone fails the test if validation did not succeed.
        authManager.validatePhone(request, store.lastCode()).blockingGet() as RequestResult.Success
    }

    private fun open(activity: AppCompatActivity): FragmentMyCommentsBinding {
        val screen = MyCommentsFragmentWithToolbar().apply { arguments = MyCommentsFragmentWithToolbarArgs(seriesId).toBundle() }
        // commitNow runs the transaction at once, so the child fragment and its view exist when it
        // returns.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commitNow()
        // Takes the screen's first child fragment as the MyCommentsFragment. The !! fails if its
        // view has no binding.
        return DataBindingUtil.getBinding((screen.childFragmentManager.fragments[0] as MyCommentsFragment).requireView())!!
    }

    private fun rows(list: RecyclerView): List<ViewMyCommentsListItemBinding> {
        // An exact 480 px width and an unspecified height let the list lay out every row rather
        // than a screen's worth. Only rows laid out this way are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 480, list.measuredHeight)
        idle()
        return (0 until list.childCount).map { DataBindingUtil.getBinding<ViewMyCommentsListItemBinding>(list.getChildAt(it))!! }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks the condition before each wait, so a condition that is already true returns at once.
     * Past the 30 s deadline it fails with state() in the message.
     */
    private fun await(state: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out: ${state()}", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(50)
        }
    }
}
