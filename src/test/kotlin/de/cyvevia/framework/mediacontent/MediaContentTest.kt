/*
 * Drives the podcast feed and detail, radio feed, comment feed and action-teaser screens under
 * Robolectric against a local HTTP backend started once per class. It checks what each screen
 * lists, tracks, and asks the player or navigator to do. The companion starts the backend and
 * points ServerAddresses.OVERRIDE at it before any test. Before each test, setUp registers
 * recording fakes for the player, tracking and teaser navigator in MVPInjector and in a fresh Koin
 * graph, so tests read results from the fakes' lists. Loading runs off the main thread, so tests
 * poll with waitFor, which idles the main looper until a condition holds or ten seconds pass.
 */
package de.cyvevia.framework.mediacontent

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.podcast.PodcastService
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.mediacontent.data.sources.network.IRestClientProvider
import de.cyvevia.framework.mediacontent.di.MediaContentDi
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ActionTeaserConfig
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ILinkDocument
import de.cyvevia.framework.mediacontent.ui.actionteaser.AActionTeaserNavigatorViewModel
import de.cyvevia.framework.mediacontent.ui.actionteaser.ActionTeaserDialogFragment
import de.cyvevia.framework.mediacontent.ui.actionteaser.ActionTeaserDialogFragmentArgs
import de.cyvevia.framework.mediacontent.ui.actionteaser.ActionTeaserViewModel
import de.cyvevia.framework.mediacontent.ui.parcelablesmodels.LinkDocumentModel
import de.cyvevia.framework.mediacontent.ui.podcast.comments.CommentFeedFragment
import de.cyvevia.framework.mediacontent.ui.podcast.comments.CommentFeedFragmentArgs
import de.cyvevia.framework.mediacontent.ui.podcast.detail.PodcastDetailAdapter
import de.cyvevia.framework.mediacontent.ui.podcast.detail.PodcastDetailEpisodeItemModel
import de.cyvevia.framework.mediacontent.ui.podcast.detail.PodcastDetailFragment
import de.cyvevia.framework.mediacontent.ui.podcast.detail.PodcastDetailFragmentArgs
import de.cyvevia.framework.mediacontent.ui.radio.RadioFeedFragment
import de.cyvevia.framework.models.article.ILink
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.modules.models.PlayingStates
import de.cyvevia.framework.tracking.TrackingEventType
import de.cyvevia.framework.tracking.TrackingInfo
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.app.App
import de.velralin.androidapp.app.RestClientProvider
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.stubs.backend.Backend
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The podcast, radio, comment-feed and action-teaser screens against the backend stand-in (stubs/).
 */
@RunWith(RobolectricTestRunner::class)
class MediaContentTest {

    companion object {
        /**
         * The series id handed to the comment feed; the comment-feed test expects the backend to
         * answer it with the episodes and counts it asserts.
         */
        private const val SERIES = "97772611-d7a0-45c8-af61-4a601f9a03e7"

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Port 0 lets the backend pick a free port; baseUrl then reports the real one, which
            // the refresh test parses to restart on that same port.
            Backend.start(0)
            // Every test in the class reaches the local backend through this property; the offline
            // test changes it for a while and restores it afterwards.
            System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            Backend.stop()
            // Cleared after the class so later test classes in the same JVM do not keep a URL for
            // a stopped server.
            System.clearProperty(ServerAddresses.OVERRIDE)
        }
    }

    /** Records what the screens ask the player to do; the test plays the player's answers. */
    private class Player : IAudioPlayerModule {
        /**
         * Every scheme passed to play, in order; tests call single() on it to demand exactly one
         * play request.
         */
        val played = mutableListOf<MediaScheme>()
        /**
         * BehaviorSubjects keep the last value, so the test can push the current media and playing
         * state and the screens see them even if they subscribed earlier or later.
         */
        override val mediaModel = BehaviorSubject.create<IMediaModel>()
        override val playing = BehaviorSubject.create<PlayingStates>()
        /**
         * Only records the request, so state changes come from nothing but the test's onNext
         * calls.
         */
        override fun play(mediaScheme: MediaScheme, startedByUser: Boolean, extraParams: Map<String, String>?) {
            played += mediaScheme
        }
        /**
         * The rest are no-ops or fixed answers: never visible, never expanded, and skip always
         * reports false.
         */
        override fun init(activity: FragmentActivity, anchorLayout: ViewGroup) = Unit
        override fun reuseInit(activity: FragmentActivity, anchorLayout: ViewGroup, restoreState: Boolean) = Unit
        override fun pause() = Unit
        override fun skip(forward: Boolean) = false
        override fun cleanPlayerContent() = Unit
        override fun stopIfInProgressAndComplexPlay(playList: List<MediaScheme>, item: MediaScheme) = Unit
        override fun isPlayerVisible(): Observable<Boolean> = Observable.just(false)
        override fun isExpanded() = false
        override fun togglePlayerExpandState() = Unit
    }

    /**
     * Keeps only SCREEN_CALL events and records the ".screen.name" extra of each; other types are
     * dropped, and a null info or missing extra is recorded as null.
     */
    private class Tracking : ITrackingModule {
        val screens = mutableListOf<String?>()
        override fun trackAction(info: TrackingInfo?, type: TrackingEventType) {
            if (type == TrackingEventType.SCREEN_CALL) screens += info?.extras?.get(".screen.name")
        }
        override fun onActivityStart() = Unit
        override fun onActivityResume() = Unit
        override fun onActivityPause() = Unit
        override fun onActivityStop() = Unit
        override fun updateTrackerList() = Unit
    }

    /**
     * Handed to Koin as the teaser navigator view model; records each link the teaser dialog's
     * button passes on, null included.
     */
    private class Navigator : AActionTeaserNavigatorViewModel() {
        val clicked = mutableListOf<ILink?>()
        override fun onActionTeaserClick(link: ILink?) {
            clicked += link
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit creates a new test instance per test, so these fakes and their lists start empty in
     * every test.
     */
    private val player = Player()
    private val tracking = Tracking()
    private val navigator = Navigator()

    @Before
    fun setUp() {
        // Both lambdas return the same instances on every lookup, so anything resolving these
        // interfaces through MVPInjector reaches the recording fakes.
        MVPInjector.register(IAudioPlayerModule::class.java) { player }
        MVPInjector.register(ITrackingModule::class.java) { tracking }
        // Koin as the App starts it: MediaContentDi and the app's bindings; the audio-comments
        // module answers the series from its own series loader
        val series = PodcastService(context, ServerAddresses.nikzApiBaseUrl)
        // A dynamic proxy stands in for IAudioCommentsModule with only getSeriesDetails, forwarded
        // to a real PodcastService; any other method fails the check with IllegalStateException.
        val comments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAudioCommentsModule::class.java)) { _, method, args ->
            check(method.name == "getSeriesDetails")
            series.getSeriesDetails(args[0] as String)
        } as IAudioCommentsModule
        // startKoin refuses to run while a global Koin context exists, so any context left by the
        // application or an earlier test is stopped first.
        stopKoin()
        startKoin {
            androidContext(context)
            // MediaContentDi's modules with the teaser path /app/actionteaser, plus bindings for
            // the REST client, the comments proxy and the fake player; the navigator lambda
            // returns the one fake for every request, so dialogs and tests share it.
            modules(MediaContentDi(ActionTeaserConfig("/app/actionteaser")).modules.toList() + module {
                single<IRestClientProvider> { RestClientProvider(androidContext()) }
                single { comments }
                single<IAudioPlayerModule> { player }
                viewModel<AActionTeaserNavigatorViewModel> { navigator }
            })
        }
    }

    /**
     * Builds a created, started and resumed FragmentActivity and adds the fragment with commitNow,
     * so the fragment's views exist when this returns.
     */
    private fun activity(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Lets the io threads answer and the main looper deliver, until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // The ten-second limit is on the real clock; each pass sleeps 20 ms so network threads can
        // answer, then idles the main looper so their results are delivered.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Fails with "timed out" rather than looping forever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Measures and lays out the list at 1080 by 20000 pixels so the rows the tests read get bound;
     * findViewHolderForAdapterPosition returns null for an unbound row, and the !! turns that into
     * a failure.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Throws if the row has no view with that id.
     */
    private fun text(view: View, id: Int) = view.findViewById<android.widget.TextView>(id).text.toString()

    /** A pull to refresh: the spinner shows and the screen's listener runs. */
    private fun pull(swipe: SwipeRefreshLayout) {
        // The spinner is switched on first as a real pull would, then the private mListener field
        // is read by reflection and its onRefresh is called directly.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Opens the podcast nav graph, checks the feed's rows and screen call, taps the first grid
     * item to reach the detail, taps its first episode, then plays the player's answers to see
     * that only that row shows the playing animation.
     */
    @Test
    fun podcastFeedOpensDetailAndTappedEpisodePlaysAndIsMarked() {
        val host = NavHostFragment.create(R.navigation.nav_podcast)
        val activity = activity(host)
        val feed = activity.findViewById<RecyclerView>(R.id.podcastRecycler)
        waitFor { (feed.adapter?.itemCount ?: 0) > 0 }

        // featured first, the page title as label, the rest in the grid
        assertEquals(4, feed.adapter!!.itemCount)
        assertEquals("The Morning Show", text(feed.row(0), R.id.featuredHealine))
        assertEquals("All podcasts", text(feed.row(1), R.id.labelTextView))
        assertTrue(text(feed.row(2), R.id.podcastItemHeadline).startsWith("Science"))
        // Loading the feed has tracked exactly one screen call so far.
        assertEquals(listOf<String?>("Podcast"), tracking.screens)

        // Row 2 is the first grid item; navigation is posted, so the looper is idled before
        // currentDestination is checked.
        feed.row(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.podcastDetailFragment, host.navController.currentDestination!!.id)
        val detail = activity.findViewById<RecyclerView>(R.id.recycler)
        waitFor { (detail.adapter?.itemCount ?: 0) > 0 }

        // header, "all episodes", then the episodes as "date | mm:ss"
        assertEquals(4, detail.adapter!!.itemCount)
        assertEquals(context.getString(R.string.podcast_detail_all_episodes), text(detail.row(1), R.id.labelTextView))
        val episodeRow = detail.row(2)
        // The pattern requires two-digit day and month, a four-digit year, " | ", then two-digit
        // minutes and seconds.
        assertTrue(text(episodeRow, R.id.episodeDateTextView).matches(Regex("\\d\\d\\.\\d\\d\\.\\d{4} \\| \\d\\d:\\d\\d")))

        episodeRow.performClick()
        // single() fails unless the tap asked for exactly one play.
        val scheme = player.played.single()
        // The container is the podcast whose detail is open, and the content id is the tapped
        // episode's sophoraId.
        assertEquals("podcast-science", scheme.containerId)
        val episode = ((detail.adapter as PodcastDetailAdapter).items[2] as PodcastDetailEpisodeItemModel).mediaModel
        assertEquals(episode.sophoraId, scheme.contentId)

        // Pushing the episode and PLAYING plays the player's answer; the row of that episode must
        // show the animation while the next episode's row stays GONE.
        player.mediaModel.onNext(episode)
        player.playing.onNext(PlayingStates.PLAYING)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, detail.row(2).findViewById<View>(R.id.playingLottiView).visibility)
        assertEquals(View.GONE, detail.row(3).findViewById<View>(R.id.playingLottiView).visibility)
    }

    /**
     * Builds the detail fragment directly, cycles the activity through stop and start twice, then
     * checks that one refresh tracks "Podcast" exactly once and that a refresh with the server
     * down stops the spinner and tracks the error screen twice.
     */
    @Test
    fun podcastDetailStoppedAndStartedAgainHandlesEachResultOnceAndAFailedRefreshStopsTheSpinner() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val detail = PodcastDetailFragment().apply { arguments = PodcastDetailFragmentArgs("podcast-science").toBundle() }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, detail).commitNow()
        waitFor { detail.binding.recycler.adapter!!.itemCount > 0 }
        // If each start added another subscription, the refresh below would record more than one
        // screen call.
        repeat(2) { controller.pause().stop().restart().start().resume() }
        shadowOf(Looper.getMainLooper()).idle()

        tracking.screens.clear()
        pull(detail.binding.swipeToRefresh)
        waitFor { tracking.screens.isNotEmpty() }
        assertEquals(listOf<String?>("Podcast"), tracking.screens)

        // the server gone: the error screen is tracked for isError and isLoading, once each
        val port = Backend.baseUrl().substringAfterLast(':').toInt()
        Backend.stop()
        try {
            tracking.screens.clear()
            pull(detail.binding.swipeToRefresh)
            // The spinner going off shows the failed load has been handled before the tracked
            // screens are compared.
            waitFor { !detail.binding.swipeToRefresh.isRefreshing }
            assertEquals(listOf<String?>("Fehler", "Fehler"), tracking.screens)
        } finally {
            // Restarted in finally so later tests still find the backend even if an assertion
            // failed.
            Backend.start(port)
        }
    }

    /**
     * An IMediaModel carrying only an id; the radio test pushes it so the list can mark the stream
     * with that id.
     */
    private fun media(id: String) = object : IMediaModel {
        override fun getSophoraId() = id
        override fun getHtmlUrl() = null
        override fun getType() = null
        override fun getMediaContent() = null
    }

    /**
     * Waits for the App's config load, then checks the default stream is featured, that a tap
     * plays the tapped stream in stream mode, and that only that row is marked playing.
     */
    @Test
    fun radioFeedFeaturesTheDefaultStreamPlaysATappedOneAndMarksIt() {
        (context as App).configLoad.get()
        val list = activity(RadioFeedFragment()).findViewById<RecyclerView>(R.id.radioRecycler)
        // The streams come from the already loaded config, so one idle pass fills the list without
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle()

        // the config's default stream featured, a label, then the others
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Station live", text(list.row(0), R.id.featuredStreamTitle))
        assertEquals("Music only", text(list.row(2), R.id.radioStreamTitle))

        list.row(2).performClick()
        val scheme = player.played.single()
        // Mode and id are compared as one pair so a failure shows both.
        assertEquals(MediaScheme.CONTENT_MODE_STREAM to "livestream-music", scheme.contentMode to scheme.contentId)

        player.mediaModel.onNext(media("livestream-music"))
        player.playing.onNext(PlayingStates.PLAYING)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, list.row(2).findViewById<View>(R.id.playingLottiView).visibility)
        // Row 0, the featured default stream, stays unmarked because another stream is playing.
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.playingLottiView).visibility)
    }

    /**
     * Opens the comment feed for SERIES, checks the featured and older episodes with their comment
     * counts and the "Talktalk" screen call, and checks that a tap sets the current episode for
     * the audio comments.
     */
    @Test
    fun commentFeedListsTheSeriesEpisodesWithCommentCountsAndATapStartsTheAudioComments() {
        val feed = CommentFeedFragment().apply { arguments = CommentFeedFragmentArgs(SERIES).toBundle() }
        val list = activity(feed).findViewById<RecyclerView>(R.id.recycler)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        // the newest episode featured, a label, then the older ones, each with its comment count
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Should the town build a new bridge?", text(list.row(0), R.id.titleTextView))
        assertEquals("3", text(list.row(0), R.id.commentCountTextView))
        assertEquals("Your favourite winter walk", text(list.row(2), R.id.titleTextView))
        assertEquals("1", text(list.row(2), R.id.commentCountTextView))
        assertEquals(listOf<String?>("Talktalk"), tracking.screens)

        list.row(2).performClick()
        // Tapping the older episode's row makes its id the one AudioPlayerHelper reports as
        // current.
        assertEquals("a1e5c7f0-2222-4c2b-9d3e-000000000002", AudioPlayerHelper.getCurrentEpisodeId())
    }

    /**
     * Loads teasers through the Koin view model, checks the newest unread one shows once and not
     * again on a second load, then opens its dialog and checks the button passes the link to the
     * navigator and dismisses the dialog.
     */
    @Test
    fun newestUnreadActionTeaserShowsOnceAndItsButtonHandsOnTheLink() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Resolved from the Koin graph built in setUp, so it uses the /app/actionteaser config.
        val viewModel = activity.getViewModel<ActionTeaserViewModel>()
        val shown = mutableListOf<ILinkDocument>()
        // Null values are skipped so only real teasers count.
        viewModel.actionTeaser.observe(activity) { it?.let { shown += it } }

        viewModel.load()
        waitFor { shown.isNotEmpty() }
        val teaser = shown.single()
        assertEquals("9a8b7c6d-5e4f-4a3b-9c2d-1e0f9a8b7c6d", teaser.uuid)
        // read now: a second load shows nothing
        viewModel.load()
        // Nothing signals that no teaser is coming, so the test runs a fixed 25 rounds of about 20
        // ms, roughly half a second, before checking.
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(1, shown.size)

        val dialog = ActionTeaserDialogFragment().apply {
            // LinkDocumentModel wraps the teaser so it fits into the dialog's argument Bundle.
            arguments = ActionTeaserDialogFragmentArgs(LinkDocumentModel(teaser)).toBundle()
        }
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireDialog().findViewById<View>(R.id.nextButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The navigator got exactly one link, and the dialog's tag no longer finds a fragment, so
        // the click also dismissed it.
        assertEquals("/comments", navigator.clicked.single()!!.frameworkUrl)
        assertNull(activity.supportFragmentManager.findFragmentByTag(dialog.tag))
    }

    /**
     * Builds the view model by hand with a path that has no teasers and checks that loading emits
     * nothing, not even null, and sends no error to RxJava's global handler.
     */
    @Test
    fun anEmptyActionTeaserListShowsNothingAndRaisesNoError() {
        val errors = mutableListOf<Throwable>()
        // Collects errors that would otherwise go to RxJava's default handler; reset to null in
        // finally so later tests get the default again.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            // The first constructor argument is resolved by type from the running Koin graph.
            val viewModel = ActionTeaserViewModel(KoinContextHandler.get().get(), ActionTeaserConfig("/app/no-teasers"), context)
            val shown = mutableListOf<ILinkDocument?>()
            // observeForever needs no lifecycle owner and records null emissions too, so an empty
            // list must produce no value at all.
            viewModel.actionTeaser.observeForever { shown += it }
            viewModel.load()
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals(listOf<Throwable>() to listOf<ILinkDocument?>(), errors to shown)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /**
     * Points the feed at an address where the test expects a server error, then cuts the network
     * and checks a refresh switches to the no-internet view and stops the spinner.
     */
    @Test
    fun feedShowsTheServerErrorWithoutServerAndTheNoInternetViewOffline() {
        System.setProperty(ServerAddresses.OVERRIDE, "http://127.0.0.1:9")
        try {
            val activity = activity(NavHostFragment.create(R.navigation.nav_podcast))
            val serverError = activity.findViewById<View>(R.id.serverError)
            val noInternet = activity.findViewById<View>(R.id.noInternetError)
            waitFor { serverError.visibility == View.VISIBLE }
            assertEquals(View.GONE, noInternet.visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingView).visibility)

            // With no active network info the next refresh is expected to show the no-internet
            // view in place of the server error.
            shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            pull(swipe)
            waitFor { noInternet.visibility == View.VISIBLE }
            assertEquals(View.GONE, serverError.visibility)
            waitFor { !swipe.isRefreshing }
        } finally {
            // Restores the backend URL even when an assertion failed.
            System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        }
    }
}
