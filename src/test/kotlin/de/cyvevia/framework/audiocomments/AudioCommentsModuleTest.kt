/*
 * Runs the audio-comments module against a local backend stub and blob store, with a real
 * AuthManager built on the same server addresses the app uses. Each test starts both servers in
 * setUp, signs a phone number in through login and then drives the module through its Rx calls.
 * login reads the one-time code the stub's Store recorded. Background uploads are followed by
 * polling the module's local status snapshots, idling the Robolectric main looper between polls so
 * that posted main-thread work can run.
 */
package de.cyvevia.framework.audiocomments

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.gojuno.koptional.Some
import de.cyvevia.framework.audiocomments.deletion.UserDataDeletionService
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentPublishStatus
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager.RequestResult
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.androidapp.app.startAppInitializers
import de.velralin.stubs.backend.Backend
import de.velralin.stubs.backend.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/**
 * The audio-comments module as the app creates it, against the backend stand-in and Azurite
 * (stubs/): upload, publishing status, deleting a comment and the user.
 */
@RunWith(RobolectricTestRunner::class)
class AudioCommentsModuleTest {
    private val tenant = "3b2f6c1e-0d4a-4f8e-9b7c-6a5d4e3f2a10"
    private val seriesId = "97772611-d7a0-45c8-af61-4a601f9a03e7"
    private val episodeId = "a1e5c7f0-1111-4c2b-9d3e-000000000001"
    private lateinit var store: Store
    private lateinit var app: Application
    private lateinit var authManager: AuthManager
    private lateinit var module: AudioCommentsModule

    @Before
    fun setUp() {
        Backend.startAzurite()
        store = Backend.start(0)
        // Set before startAppInitializers and before ServerAddresses' base URLs are read below. It
        // is cleared in tearDown, so each test points at its own stub.
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        startAppInitializers()
        // The module is given this same AuthManager, so a login made through it below is the user
        // the module uploads and deletes for.
        authManager = AuthManager.create(app, ServerAddresses.loginApiBaseUrl, ServerAddresses.publishApiBaseUrl, tenant)
        module = AudioCommentsModule.create(app, authManager, ServerAddresses.nikzApiBaseUrl,
            UserDataDeletionService.Config(ServerAddresses.deleteUserApiBaseUrl, "code", ServerAddresses.deleteUserCommentApiBaseUrl, "code", tenant))
        // Registered so that code which looks up IAudioCommentsModule through MVPInjector gets
        // this instance.
        MVPInjector.register(IAudioCommentsModule::class.java) { module }
    }

    @After
    fun tearDown() {
        Backend.stop()
        System.clearProperty(ServerAddresses.OVERRIDE)
    }

    private fun login(phone: String): AuthManager.AuthUserData {
        // Casting to Success makes any other result fail the test with ClassCastException.
        // lastCode is the code the stub's store recorded most recently, which is the one just
        // requested.
        val request = (authManager.requestOneTimePassword(phone).blockingGet() as RequestResult.Success).data
        return (authManager.validatePhone(request, store.lastCode()).blockingGet() as RequestResult.Success).data
    }

    private fun statusOf(id: String): Status? =
        module.localAudioCommentsStatusSnapshots.blockingFirst().firstOrNull { it.commentEntity.id == id }?.status

    private fun awaitStatus(id: String, expected: Status) {
        // Polls up to 300 times with 100 ms sleeps, idling the main looper each time. The final
        // assertEquals turns a timeout into a failure that shows the last status seen.
        repeat(300) {
            if (statusOf(id) == expected) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertEquals(expected, statusOf(id))
    }

    /** A recorded comment, as the recorder leaves it: a row, its file and the journal entry. */
    private fun recordedComment(title: String): LocalAudioCommentEntity {
        val comment = module.createNewAudioComment(seriesId, episodeId).blockingGet()
        // Writes 2048 bytes that count up and wrap at 128, since toByte keeps only the low 8 bits.
        File(comment.uri).writeBytes(ByteArray(2048) { it.toByte() })
        // The title exists only in this copy until saveAudioComment stores it.
        return comment.copy(note = title)
    }

    @Test
    fun savedCommentIsUploadedToBlobStorageAndPublished() {
        login("+491700000007")
        val comment = recordedComment("Über die Brücke")
        // Before saving, the new row is still Created, because no upload has started.
        assertEquals(Status.Created, statusOf(comment.id))

        module.saveAudioComment(comment).blockingAwait()
        awaitStatus(comment.id, Status.Uploaded)

        // The stand-in takes the blob in with its metadata: episode, user, decoded title.
        val episode = (module.getEpisodeDetails(episodeId).blockingFirst() as Some).value
        assertEquals("Über die Brücke", episode.audioItems.single { it.id == comment.id }.title)
        val statuses = module.uploadedCommentsStatusesForCurrentUser.blockingFirst()
        assertEquals(UserAudioCommentPublishStatus.Approved, statuses.single { it.id == comment.id }.status)
    }

    @Test
    fun statusesOfTheUsersCommentsAndTheProcessedNotification() {
        val user = login("+491700000001")
        // This number's comments already exist at the stub. Keying them by id lets each one be
        // checked on its own.
        val statuses = module.uploadedCommentsStatusesForCurrentUser.blockingFirst().associateBy { it.id }
        assertEquals(UserAudioCommentPublishStatus.Approved, statuses.getValue("c0000001-0000-4000-8000-000000000002").status)
        assertEquals(UserAudioCommentPublishStatus.RejectionType.Inappropriate,
            (statuses.getValue("c0000001-0000-4000-8000-000000000004").status as UserAudioCommentPublishStatus.Rejected).type)

        val tracker = module.getAudioCommentPublishStatusTracker()
        // Subscribed before any check. awaitCount(1) waits for the emission that arrives without a
        // trigger, and the count grows afterwards only on a real change.
        val processed = tracker.commentsProcessedNotification.test()
        processed.awaitCount(1)
        tracker.triggerCheck()
        // After the second's wait the count must still be one, because unchanged statuses emit
        // nothing.
        Thread.sleep(1000)
        processed.assertValueCount(1)

        // A comment deleted at the server is reported once as deleted, and counts as a change.
        val gone = "c0000001-0000-4000-8000-000000000003"
        // Deletes at the server directly with the user's bearer token, so the module learns of it
        // only through its next fetch.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().header("Authorization", "Bearer ${user.accessToken.rawToken}")
            .url("${ServerAddresses.deleteUserCommentApiBaseUrl}api/Delete?code=x")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), """{"userCommentUuid":"$gone"}""")).build()).execute()
        assertEquals(UserAudioCommentPublishStatus.Deleted, module.uploadedCommentsStatusesForCurrentUser.blockingFirst().single { it.id == gone }.status)
        assertFalse(module.uploadedCommentsStatusesForCurrentUser.blockingFirst().any { it.id == gone })
        tracker.triggerCheck()
        processed.awaitCount(2)

        // Checks leave one token subscription behind: a new token then fetches the statuses once.
        repeat(3) { tracker.triggerCheck() }
        Thread.sleep(1000)
        // The sleep inside the block gives the fetch caused by the refresh time to log before
        // System.out is restored.
        assertEquals(1, statusFetches { authManager.refreshUserToken().blockingGet(); Thread.sleep(1000) })
        // A fetch that fails (the server is gone) is no change.
        Backend.stop()
        tracker.triggerCheck()
        Thread.sleep(1000)
        processed.assertValueCount(2)
        processed.dispose()
    }

    /** The status calls the stand-in logs while [block] runs. */
    private fun statusFetches(block: () -> Unit): Int {
        // Swaps System.out for a PrintStream that forwards to the original and counts lines
        // starting with the stub's status-fetch prefix. Only println(String) calls are counted.
        val out = System.out
        val count = java.util.concurrent.atomic.AtomicInteger()
        System.setOut(object : java.io.PrintStream(out, true) {
            override fun println(x: String?) {
                if (x.orEmpty().startsWith("[backend] GET /api/ui995f19b2/")) count.incrementAndGet()
                super.println(x)
            }
        })
        // finally puts the original stream back even when block throws, so later output is not
        // counted.
        try { block() } finally { System.setOut(out) }
        return count.get()
    }

    @Test
    fun deletingACommentRemovesItLocallyAndAtTheServer() {
        login("+491700000001")
        val comment = recordedComment("")
        module.saveAudioComment(comment).blockingAwait()
        awaitStatus(comment.id, Status.Uploaded)
        // The upload has reached the server's list before it is deleted.
        assertTrue(module.uploadedCommentsStatusesForCurrentUser.blockingFirst().any { it.id == comment.id })

        module.deleteAudioCommentById(comment.id, true).blockingAwait()

        assertFalse(File(comment.uri).exists())
        // The local row is gone: the lookup by id completes empty.
        assertTrue(module.getAudioCommentById(comment.id).isEmpty.blockingGet())
        assertFalse(module.uploadedCommentsStatusesForCurrentUser.blockingFirst().any { it.id == comment.id })
    }

    @Test
    fun deletingTheUserRemovesItAtTheServerAndSignsOut() {
        login("+491700000001")
        val comment = recordedComment("")

        // The comment is recorded but never saved. Only the sign-out cleanup checked below can
        // remove its file.
        module.deleteCurrentUser().blockingAwait()

        assertTrue(authManager.currentUserToken().isEmpty.blockingGet())
        // A HEAD request for a fixed path under the publish API with the tenant. 404 shows that
        // the path no longer exists at the stub.
        assertEquals(404, okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().head()
            .url("${ServerAddresses.publishApiBaseUrl}ui995f19b2/$tenant/5f0e3c2a-8d4b-4e59-9a57-1c2d3e4f5a6b").build()).execute().code())
        // The sign-out clears the local comments.
        repeat(50) { if (!File(comment.uri).exists()) return; Thread.sleep(100) }
        assertFalse(File(comment.uri).exists())
    }

    @Test
    fun refusedUploadRefreshesTheTokenAndTheNextAttemptSucceeds() {
        login("+491700000007")
        // A signature the blob store refuses (403), as with an upload URL that has run out.
        val prefs = app.getSharedPreferences("userTokenStorage", android.content.Context.MODE_PRIVATE)
        // Reads the token that login stored, as JSON, from the userTokenStorage preferences.
        val token = com.google.gson.JsonParser.parseString(prefs.getString("userToken", "")).asJsonObject
        // The regex stops at the next &, so only the sig value changes and the other query
        // parameters stay as they were.
        token.addProperty("uploadBlobStorageUrl", token.get("uploadBlobStorageUrl").asString.replace(Regex("sig=[^&]*"), "sig=AAAA"))
        // commit writes synchronously, so this upload already reads the altered token.
        prefs.edit().putString("userToken", token.toString()).commit()
        val comment = recordedComment("403")

        module.saveAudioComment(comment).blockingAwait()

        // True once the stored upload URL no longer carries the altered signature, that is, after
        // a refresh.
        val refreshed = { !authManager.currentUserToken().blockingGet().uploadBlobStorageUrl.contains("sig=AAAA") }
        // Runs all 100 rounds, idling and sleeping only while the token is not yet refreshed. The
        // loop itself never stops early.
        repeat(100) { if (!refreshed()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        assertTrue(refreshed())
        // With a fresh upload URL, one more run uploads the comment.
        module.uploadPendingComments(1).blockingAwait()
        assertEquals(Status.Uploaded, statusOf(comment.id))
    }

    @Test
    fun commentThatCannotBeUploadedEndsFailedWithTheNotification() {
        login("+491700000007")
        val comment = recordedComment("")
        // Without its file the upload cannot succeed, so every attempt fails.
        File(comment.uri).delete()
        module.restartCommentUpload(comment.id)
        // The worker's first attempt fails and is retried later; the last attempt gives up.
        awaitStatus(comment.id, Status.Uploading)
        // On a Completable, blockingGet returns the error it ended with, or null. Non-null
        // therefore means the run failed.
        assertTrue(module.uploadPendingComments(4).blockingGet() != null)
        assertTrue(statusOf(comment.id) is Status.Failed)

        // The work failed while no activity is shown: the failure is notified.
        val workManager = WorkManagerImpl.getInstance(app)
        // Picks the upload work that is still unfinished after the failed attempts.
        val work = workManager.getWorkInfosForUniqueWork("AudioCommentUploadWorkName").get().first { !it.state.isFinished }
        // Sets the work to FAILED in WorkManager's database on a separate thread, joined so the
        // state is written before the notification is polled.
        kotlin.concurrent.thread { workManager.workDatabase.workSpecDao().setState(androidx.work.WorkInfo.State.FAILED, work.id.toString()) }.join()
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // Up to 50 checks, idling the main looper between them so that main-thread work can post
        // the notification.
        repeat(50) { if (notifications.getNotification(985364) == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        assertEquals(app.getString(R.string.upload_failed_notification_message), notifications.getNotification(985364).extras.getString("android.title"))
    }

    @Test
    fun laterAttemptOfASignedOutUserEnds() {
        module.saveAudioComment(recordedComment("")).blockingAwait()
        // blockingAwait with a timeout returns false if nothing ended within 10 seconds and throws
        // if the run ended with an error. True therefore means it completed.
        assertTrue(module.uploadPendingComments(1).blockingAwait(10, java.util.concurrent.TimeUnit.SECONDS))
    }

    @Test
    fun cancelAndRestartAnUpload() {
        login("+491700000007")
        val comment = recordedComment("")

        // Canceled right after recording, before the comment was ever saved.
        module.cancelCommentUpload(comment.id)
        awaitStatus(comment.id, Status.UploadCanceled)
        // A run over pending comments leaves the canceled comment alone, so its status stays
        // UploadCanceled.
        module.uploadPendingComments(0).blockingAwait()
        assertEquals(Status.UploadCanceled, statusOf(comment.id))

        module.restartCommentUpload(comment.id)
        awaitStatus(comment.id, Status.Uploaded)
    }
}
