/*
 * Drives the audio-comments module, built as the app builds it, against the local Backend and blob
 * storage, with a user logged in by one-time password in setUp. Tests either host the comment
 * player in a bare activity that registers a test player, or use MainActivity with the App's
 * modules after restartApp. AudioPlayerHelper is a shared object, so each test injects its own
 * modules into it before use. Progress is observed through the module's status snapshots, the
 * player's emitted media models and the views' texts. Every wait goes through waitFor, which
 * alternates main-looper time with real sleeps.
 */
package de.cyvevia.framework.audiocomments.recorder

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.gojuno.koptional.Some
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import de.cyvevia.framework.audiocomments.AudioCommentsModule
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.deletion.UserDataDeletionService
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.AudioCommentDialogFragment
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.logic.CommentMediaLogic
import de.cyvevia.framework.logic.model.CommentMediaModel
import de.cyvevia.framework.mediacontent.ui.podcast.comments.CommentFeedFragment
import de.cyvevia.framework.logic.MediaLogic
import de.cyvevia.framework.modules.AudioPlayerModule
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.logic.IAuthManager.RequestResult
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.ANavigationModule
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.INavigationModule
import de.cyvevia.framework.modules.models.PlayingStates
import de.cyvevia.framework.ui.fragments.PlayerFragment
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.androidapp.app.restartApp
import de.velralin.androidapp.app.startAppInitializers
import de.velralin.androidapp.ui.activities.MainActivity
import de.velralin.androidapp.R as AppR
import de.velralin.stubs.backend.Backend
import de.velralin.stubs.backend.Store
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The audio-comment player, recording a comment and the status snackbars, with the
 * module as the app creates it against the backend stand-in and Azurite.
 */
@RunWith(RobolectricTestRunner::class)
class AudioCommentPlayerTest {
    private val tenant = "3b2f6c1e-0d4a-4f8e-9b7c-6a5d4e3f2a10"
    private val seriesId = "97772611-d7a0-45c8-af61-4a601f9a03e7"
    private val episodeId = "a1e5c7f0-1111-4c2b-9d3e-000000000001"
    /**
     * Set by Backend.start; lastCode reads the most recent one-time password it sent.
     */
    private lateinit var store: Store
    private lateinit var app: Application
    private lateinit var authManager: AuthManager
    private lateinit var module: AudioCommentsModule
    /**
     * Kept so tearDown can destroy the activity that hosts the player; it stays null in tests that
     * never build that activity.
     */
    private var playerActivity: org.robolectric.android.controller.ActivityController<out AppCompatActivity>? = null

    /** An audio player that shows its view and plays nothing. */
    private inner class Player : IAudioPlayerModule {
        override val mediaModel: Observable<IMediaModel> = Observable.never()
        override val playing: Observable<PlayingStates> = Observable.never()
        override fun init(activity: FragmentActivity, anchorLayout: ViewGroup) {
            // Replaces the anchor's content with a PlayerFragment under PlayerFragment.TAG;
            // commitNow makes it findable by tag right after init returns.
            activity.supportFragmentManager.beginTransaction().replace(anchorLayout.id, PlayerFragment(), PlayerFragment.TAG).commitNow()
        }
        override fun reuseInit(activity: FragmentActivity, anchorLayout: ViewGroup, restoreState: Boolean) = Unit
        override fun play(mediaScheme: MediaScheme, startedByUser: Boolean, extraParams: Map<String, String>?) = Unit
        override fun pause() = Unit
        /**
         * Reports that no skip happened in either direction.
         */
        override fun skip(forward: Boolean) = false
        override fun cleanPlayerContent() = Unit
        override fun stopIfInProgressAndComplexPlay(playList: List<MediaScheme>, item: MediaScheme) = Unit
        /**
         * Always reports the player as visible.
         */
        override fun isPlayerVisible(): Observable<Boolean> = Observable.just(true)
        override fun isExpanded() = true
        override fun togglePlayerExpandState() = Unit
    }

    @Before
    fun setUp() {
        // Storage and Backend start before the override is set and before anything reads
        // ServerAddresses.
        Backend.startAzurite()
        store = Backend.start(0)
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        startAppInitializers()
        authManager = AuthManager.create(app, ServerAddresses.loginApiBaseUrl, ServerAddresses.publishApiBaseUrl, tenant)
        // The two code arguments and the tenant go to the deletion service with the Backend's
        // delete URLs.
        module = AudioCommentsModule.create(app, authManager, ServerAddresses.nikzApiBaseUrl,
            UserDataDeletionService.Config(ServerAddresses.deleteUserApiBaseUrl, "code", ServerAddresses.deleteUserCommentApiBaseUrl, "code", tenant))
        // Anonymous navigation module that overrides nothing.
        val navigation = object : ANavigationModule<Any>() {}
        MVPInjector.register(IAudioCommentsModule::class.java) { module }
        MVPInjector.register(IAuthManager::class.java) { authManager }
        // Creates a Player per lambda call; the first test replaces this registration with a real
        // AudioPlayerModule before building its activity.
        MVPInjector.register(IAudioPlayerModule::class.java) { Player() }
        MVPInjector.register(INavigationModule::class.java) { navigation }
        // The cast throws if the request does not succeed. Validating with the Backend's last code
        // leaves a stored user token, which uploads and token checks in the tests need.
        val request = (authManager.requestOneTimePassword("+491700000001").blockingGet() as RequestResult.Success).data
        authManager.validatePhone(request, store.lastCode()).blockingGet()
    }

    @After
    fun tearDown() {
        // The helper is an object: its player subscriptions end with the player's view, and the
        // snackbars it still shows are dismissed before the next test.
        playerActivity?.destroy()
        // Ten rounds of 3 s each advance main-looper time by 30 s in total.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) }
        Backend.stop()
        // Clears the override after the server stops, so later tests start from the default
        // addresses.
        System.clearProperty(ServerAddresses.OVERRIDE)
    }

    /**
     * Checks the condition up to 100 times. Each miss advances looper time by 500 ms and sleeps
     * 100 ms of real time for background threads, about 10 s of real time in total. The final
     * assertTrue fails with the given message if the condition still does not hold.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100)
        }
        assertTrue(what, done())
    }

    /** The activity as MainActivity sets it up: the helper first, then the player in its anchor. */
    private fun playerActivity(): Pair<AppCompatActivity, PlayerFragment> {
        // The controller is stored so tearDown destroys the activity and its player subscriptions.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { playerActivity = it }.get()
        // The anchor gets a generated id, because the player fragment is placed with replace on
        // the container id.
        val anchor = CoordinatorLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(anchor)
        // The object outlives a test: inject this test's modules.
        MVPInjector.inject(activity, AudioPlayerHelper)
        // The helper is initialised with the content view and a no-op callback before the player
        // is initialised.
        AudioPlayerHelper.initAudioCommentPlayer(activity, android.R.id.content) {}
        MVPInjector.get(IAudioPlayerModule::class.java).init(activity, anchor)
        activity.supportFragmentManager.executePendingTransactions()
        // The cast fails if init did not add a PlayerFragment under its tag.
        return activity to activity.supportFragmentManager.findFragmentByTag(PlayerFragment.TAG) as PlayerFragment
    }

    /**
     * Walks the view tree depth first and returns, in tree order, the texts of TextViews whose id
     * matches.
     */
    private fun View.texts(id: Int): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts(id) }
        else listOfNotNull((this as? TextView)?.takeIf { it.id == id }?.text?.toString())

    @Test
    fun episodeAndCommentsPlayAsOnePlaylistListedWithStatuses() {
        // A comment of the user whose upload was canceled.
        val canceled = module.createNewAudioComment(seriesId, episodeId).blockingGet()
        // The comment is created locally and its upload canceled, so the playlist has one local
        // entry with a status to show.
        module.cancelCommentUpload(canceled.id)
        waitFor("canceled") { module.localAudioCommentsStatusSnapshots.blockingFirst().any { it.status == Status.UploadCanceled } }
        // A real player module whose media models CommentMediaLogic resolves; it is registered
        // before playerActivity(), so init goes to it.
        val audio = AudioPlayerModule(app, CommentMediaLogic(app, MediaLogic(app)))
        MVPInjector.register(IAudioPlayerModule::class.java) { audio }
        val (_, player) = playerActivity()
        val models = audio.mediaModel.test()

        // Starts the playlist of the series and episode; the third argument is null.
        AudioPlayerHelper.startAudioComments(seriesId, episodeId, null)

        // The player plays the first comment of the playlist, resolved by CommentMediaLogic.
        waitFor("comment played") { models.values().isNotEmpty() }
        val playList = AudioPlayerHelper.getPlayList()
        val remote = (module.getEpisodeDetails(episodeId).blockingFirst() as Some).value.audioItems.map { it.id }
        // The playlist holds every remote audio item of the episode plus the local canceled
        // comment.
        assertTrue(playList.map { it.id }.containsAll(remote + canceled.id))
        val model = models.values().last()
        // The latest emitted model matches the playlist's first item by id, by title and by URI,
        // which is its high-quality stream URL.
        assertEquals(playList.first().id, model.sophoraId)
        assertEquals(playList.first().title, model.mediaContent.title)
        assertEquals(playList.first().uri, model.mediaContent.mediaStreams.highQualityUrl)

        val list = player.requireView().findViewById<RecyclerView>(R.id.commentList)
        // Waits until the adapter holds every playlist entry and at least one row is attached.
        waitFor("comment list") { list.adapter?.itemCount == playList.size && list.childCount > 0 }
        val canceledText = app.getString(R.string.comment_status_upload_canceled)
        waitFor("status shown") { list.texts(R.id.subTitleTextView).contains(canceledText) }

        // Delete asks first: the cancel icon shows at the row's end, the delete icon moves before it.
        val at = { p: Int -> list.findViewHolderForAdapterPosition(p)?.itemView }
        // single() fails unless exactly one row shows the upload-canceled status.
        val position = (0 until playList.size).single { at(it)?.texts(R.id.subTitleTextView)?.contains(canceledText) == true }
        at(position)!!.findViewById<View>(R.id.deleteImageView).performClick()
        waitFor("deletion state") { at(position)?.findViewById<View>(R.id.cancelDeleteImageView)?.visibility == View.VISIBLE }
        // The row is fetched again after the wait, because the deletion state may be shown on a
        // rebound holder.
        val row = at(position)!!
        // Measured at an exact width of 480 with free height, so the icon positions can be
        // compared in pixels.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        row.layout(0, 0, 480, row.measuredHeight)
        assertTrue(row.findViewById<View>(R.id.deleteImageView).right <= row.findViewById<View>(R.id.cancelDeleteImageView).left)
        // A right edge of 480 means the cancel icon ends at the row's end, with the delete icon
        // wholly to its left.
        assertEquals(480, row.findViewById<View>(R.id.cancelDeleteImageView).right)
        audio.cleanPlayerContent()
    }

    /**
     * Searches depth first through fragments and their child managers. Returns the recycler of the
     * first visible CommentFeedFragment, or null if there is none.
     */
    private fun FragmentManager.commentFeed(): RecyclerView? = fragments.firstNotNullOfOrNull {
        if (it is CommentFeedFragment && it.isVisible) it.binding.recycler else it.childFragmentManager.commentFeed()
    }

    /**
     * From MainActivity with the App's modules: a tapped episode of the Comments tab plays its first
     * item and an ended item the next; after App info and back, another episode plays and the record
     * button opens the recording dialog.
     */
    @Test
    fun commentsTabPlaysTappedEpisodesAndRecordsAfterADrawerScreen() {
        // Restarts the app so its registrations are in MVPInjector, then injects them into the
        // shared helper.
        restartApp()
        // The object outlives a test: inject the App's modules.
        MVPInjector.inject(app, AudioPlayerHelper)
        val errors = mutableListOf<Throwable>()
        // Undelivered Rx errors are collected instead of thrown, then asserted empty at the end;
        // finally resets the handler so later tests are unaffected.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { playerActivity = it }.get()
            val audio = MVPInjector.get(IAudioPlayerModule::class.java)
            val models = audio.mediaModel.test()
            // True when the latest model is a CommentMediaModel for the helper's current episode
            // whose id matches the playlist entry at that index; an index past the playlist's end
            // gives false.
            val played = { item: Int -> (models.values().lastOrNull() as? CommentMediaModel)?.let { model ->
                model.episodeId == AudioPlayerHelper.getCurrentEpisodeId() && model.sophoraId == AudioPlayerHelper.getPlayList().getOrNull(item)?.id } == true }
            // Selects the Comments tab, scrolls the feed to the row and waits for its holder,
            // clicks it, then waits until that episode is current and its first item is playing.
            val tap = { row: Int, episode: String ->
                val tabs = activity.findViewById<BottomNavigationView>(AppR.id.bottomNavigationView)
                tabs.selectedItemId = tabs.menu.getItem(3).itemId // Comments
                val episodeRow = { activity.supportFragmentManager.commentFeed()?.apply { scrollToPosition(row) }?.findViewHolderForAdapterPosition(row)?.itemView }
                waitFor("episodes") { episodeRow() != null }
                episodeRow()!!.performClick()
                waitFor("first item of $episode played") { AudioPlayerHelper.getCurrentEpisodeId() == episode && played(0) }
            }
            tap(0, episodeId)
            // Item 1 plays only after item 0 ends.
            waitFor("next item played") { played(1) }

            val drawer = activity.findViewById<NavigationView>(AppR.id.navView).menu as MenuBuilder
            // Opens drawer entry 2 with flags 0; the looper is idled after it and after the back
            // press, so both transactions finish before the next tap.
            drawer.performItemAction(drawer.getItem(2), 0) // App info
            shadowOf(Looper.getMainLooper()).idle()
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            // Row 2 of the feed holds a different episode, given by its id.
            tap(2, "a1e5c7f0-2222-4c2b-9d3e-000000000002")

            val player = activity.supportFragmentManager.findFragmentByTag(PlayerFragment.TAG) as PlayerFragment
            player.requireView().findViewById<View>(R.id.commentButtonLayout).performClick()
            // The recording dialog is added to the player's child fragment manager under
            // "recordingDialogTag".
            waitFor("recording dialog") { player.childFragmentManager.findFragmentByTag("recordingDialogTag") is AudioCommentDialogFragment }
            audio.cleanPlayerContent()
            // Empty means no Rx error was left undelivered while switching episodes and screens.
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun recordPreviewTitleAndSend() {
        // The microphone permission is granted before the dialog is shown.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AudioCommentDialogFragment.createInstance(seriesId, episodeId)
        dialog.show(activity.supportFragmentManager, "recording")

        // Recording: the row, the file path and the journal entry exist; the microphone's bytes go there.
        waitFor("recording") { module.localAudioCommentsStatusSnapshots.blockingFirst().any { it.status == Status.Created } }
        val comment = module.localAudioCommentsStatusSnapshots.blockingFirst().single { it.status == Status.Created }.commentEntity
        // 4096 bytes go into the comment's file, so the recording is not empty.
        File(comment.uri).writeBytes(ByteArray(4096) { it.toByte() })
        // Registers that file with ShadowMediaPlayer with a 60000 ms duration and no preparation
        // delay, so the preview can prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(comment.uri), ShadowMediaPlayer.MediaInfo(60000, 0))
        val view = dialog.requireView()
        waitFor("recorder shown") { view.findViewById<View>(R.id.stopRecordingBtn).isShown }

        view.findViewById<View>(R.id.stopRecordingBtn).performClick()

        val time = view.findViewById<TextView>(R.id.playbackTimeTxt)
        // The time leaving "0:00" shows that the preview is advancing.
        waitFor("preview playing") { view.findViewById<View>(R.id.sendBtn).isShown && time.text != "0:00" }
        view.findViewById<View>(R.id.playPauseBtn).performClick()
        view.findViewById<View>(R.id.rewindBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After pause and rewind the time reads 0:00; one fast-forward then moves it to 0:05.
        assertEquals("0:00", time.text)
        view.findViewById<View>(R.id.fastForwardBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0:05", time.text)
        view.findViewById<EditText>(R.id.titleTxt).setText("Mein Kommentar")
        view.findViewById<View>(R.id.sendBtn).performClick()

        waitFor("dialog closed") { !dialog.isAdded }
        // The title typed before sending is stored as the comment's note; the upload status is
        // then awaited separately.
        assertEquals("Mein Kommentar", module.getAudioCommentById(comment.id).blockingGet()!!.note)
        waitFor("uploaded") { module.localAudioCommentsStatusSnapshots.blockingFirst().single { it.commentEntity.id == comment.id }.status == Status.Uploaded }
    }

    @Test
    fun recordingDialogKeepsItsCommentOverAConfigurationChange() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        AudioCommentDialogFragment.createInstance(seriesId, episodeId).show(controller.get().supportFragmentManager, "recording")
        val comments = { module.localAudioCommentsStatusSnapshots.blockingFirst().size }
        // Exactly one comment exists once recording starts.
        waitFor("recording") { comments() == 1 }

        controller.recreate()
        // Recreating the activity restores the dialog under its tag; its view appearing again
        // marks the restore as complete.
        waitFor("dialog shown again") { controller.get().supportFragmentManager.findFragmentByTag("recording")?.view != null }
        // About 5 s of looper time with real sleeps gives any second comment time to appear before
        // the count is checked.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(100) }
        assertEquals(1, comments())
    }

    /** Waits for a snackbar with the given text among those shown one after another. */
    private fun snackbars(activity: AppCompatActivity): (Int) -> Unit {
        // Texts already seen are kept across polls, because a snackbar shown earlier in a sequence
        // may be gone when a later one is awaited.
        val shown = mutableSetOf<String>()
        val content = activity.findViewById<View>(android.R.id.content)
        return { expected -> waitFor("snackbar") { shown.addAll(content.texts(R.id.messageTxt)); shown.contains(app.getString(expected)) } }
    }

    @Test
    fun snackbarsForProcessedSavedUploadedAndDeletedUser() {
        val (activity, _) = playerActivity()
        val collect = snackbars(activity)
        // A snackbar with the processed status is awaited before any comment exists.
        collect(R.string.audio_comment_status_processed)

        val comment = module.createNewAudioComment(seriesId, episodeId).blockingGet()
        File(comment.uri).writeBytes(ByteArray(2048))
        // Saving a non-empty file leads to the saved snackbar and then the uploaded one.
        module.saveAudioComment(comment).blockingAwait()
        collect(R.string.audio_comment_status_saved)
        collect(R.string.audio_comment_status_uploaded)

        // The user is gone at the server: the next token check reports it.
        val user = authManager.currentUserToken().blockingGet()!!
        // Deletes the current user through the delete API, using the user's bearer token and a
        // JSON body with the user id and tenant. The response is not checked.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().header("Authorization", "Bearer ${user.accessToken.rawToken}").url("${ServerAddresses.deleteUserApiBaseUrl}api/Delete?code=x")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), """{"userUuid":"${user.accessToken.payload.userId}","tenantUuid":"$tenant"}""")).build()).execute()
        authManager.currentUserToken().blockingGet()
        collect(R.string.audio_comment_user_deleted)
    }

    @Test
    fun uploadOfALoggedOutUserFailsAndOpensThePhoneLogin() {
        // The token is cleared before anything is built, so the upload below has no user.
        authManager.clearUserToken().blockingAwait()
        val (activity, _) = playerActivity()
        val collect = snackbars(activity)
        val comment = module.createNewAudioComment(seriesId, episodeId).blockingGet()

        module.saveAudioComment(comment).blockingAwait()

        collect(R.string.audio_comment_status_failed)
        // The phone login dialog is looked up by the tag it is shown with.
        waitFor("phone login") { activity.supportFragmentManager.findFragmentByTag("PhoneAuthDialogFragment") != null }
    }
}
