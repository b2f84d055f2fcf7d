/*
 * Exercises the video player module obtained from MVPInjector under Robolectric, playing episodes
 * served by a local HTTP backend, fullscreen through VideoPlayerActivity and inline through
 * embedPlayer. The companion starts the backend once and points ServerAddresses.OVERRIDE at it.
 * Tests reach the SimpleExoPlayer inside each VideoContainerView by reflection and check
 * readiness, speed, volume, play state and release. waitFor advances the paused main-looper clock
 * in 10 ms steps so loading can reach STATE_READY.
 */
package de.cyvevia.framework.module

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import de.cyvevia.framework.enums.VideoPlaybackSpeed
import de.cyvevia.framework.logic.IMediaLogic
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.ISettingsModule
import de.cyvevia.framework.modules.IVideoPlayerModule
import de.cyvevia.framework.modules.models.IVideoPlayerProperties
import de.cyvevia.framework.ui.activities.VideoPlayerActivity
import de.cyvevia.framework.ui.views.VideoContainerView
import de.cyvevia.framework.util.AspectRatio
import de.cyvevia.framework.util.IVideoEventListener
import de.cyvevia.framework.videoplayer.R
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.stubs.backend.Backend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's video player module plays what the backend stand-in's content API names, in the
 * fullscreen activity and inline.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerModuleTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            Backend.start(0)
            System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            Backend.stop()
            System.clearProperty(ServerAddresses.OVERRIDE)
        }
    }

    /**
     * Autoplay and looping are always on at 16:9; sound depends on withSound, which the tests
     * check as volume 1 or 0.
     */
    private class Properties(private val withSound: Boolean) : IVideoPlayerProperties {
        override fun autoPlay() = true
        override fun startVideoWithSound() = withSound
        override fun autoLoopEnabled() = true
        override fun getAspectRatio() = AspectRatio.V16x9
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Taken from MVPInjector, so the tests drive the implementation the app registered.
     */
    private val module = MVPInjector.get(IVideoPlayerModule::class.java)

    /** Runs the main looper in 10 ms steps of the paused clock until [done]. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Advancing the paused clock runs delayed main-thread work; the short sleep gives
            // loading threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    /**
     * Reads a private field declared on the object's own class, not its superclasses, and casts it
     * unchecked, returning null when the field holds null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T?

    /** The ExoPlayer inside the view's LocalPlayerDelegate. */
    private fun VideoContainerView.player(): SimpleExoPlayer? = field<Any>("mPlayerDelegate")?.field("mPlayer")

    /**
     * Sets FAST, plays an episode fullscreen, builds the activity from the intent the module
     * started, and checks URL, speed 1.5, autoplay and full volume; closing the activity then
     * returns the properties and releases the player.
     */
    @Test
    fun playShowsTheVideoFullscreenAtTheSettingsSpeedAndHandsThePropertiesBackWhenClosed() {
        MVPInjector.get(ISettingsModule::class.java).setVideoPlaybackSpeed(VideoPlaybackSpeed.FAST)
        val properties = Properties(withSound = true)
        val returned = mutableListOf<IVideoPlayerProperties>()
        // The callback must stay silent until the activity closes, checked after the playback
        // assertions.
        module.play(app, MediaScheme("/podcast-morning-episode-1"), properties, { returned += it }, mapOf("page" to "test"))
        assertTrue(module.isInFullScreen)

        // Robolectric does not launch started activities, so the intent the module sent is taken
        // from the shadow application and used to build the activity.
        val controller = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val view = controller.get().findViewById<VideoContainerView>(R.id.videoContainer)
        waitFor { view.player()?.playbackState == Player.STATE_READY }
        val url = view.presenter.properties.videoUrl
        // The URL is the assertion message so a failure shows it.
        assertTrue(url, url.startsWith(Backend.baseUrl()) && url.endsWith("podcast-morning-episode-1.mp3"))
        val player = view.player()!!
        assertTrue(player.duration > 0)
        assertEquals(1.5f, player.playbackParameters.speed)
        assertTrue(player.playWhenReady)
        assertEquals(1f, player.volume)
        assertTrue(returned.isEmpty())

        // Destroying the activity hands back the very same properties object and leaves the player
        // field null.
        controller.pause().stop().destroy()
        assertEquals(listOf(properties), returned)
        assertNull(view.player())
    }

    /**
     * Embeds an inline player, checks it is muted, not playing and looping, checks a second embed
     * of the same content reuses it, then starts it by click, pauses it through the module and
     * closes it.
     */
    @Test
    fun embedPlayerPutsAMutedInlinePlayerIntoTheContainerThatTheModulePausesAndCloses() {
        val content = MVPInjector.get(IMediaLogic::class.java).getVideoModel("podcast-morning-episode-2").mediaContent
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        // Even with autoPlay true, the inline player is expected muted and not started until
        // clicked.
        module.embedPlayer(container, content, "teaser", Properties(withSound = false), null, 2)
        val view = container.getChildAt(0) as VideoContainerView
        waitFor { view.player()?.playbackState == Player.STATE_READY }
        assertEquals(0f, view.player()!!.volume)
        assertFalse(view.player()!!.playWhenReady)
        assertTrue(view.presenter.properties.isVideoLoopEnabled)

        // the same content again: the same player keeps its media
        module.embedPlayer(container, content, "teaser", Properties(withSound = false), null, 2)
        // No second view is added; the container still holds exactly the first VideoContainerView.
        assertEquals(1, container.childCount)
        assertSame(view, container.getChildAt(0))

        // A click starts playback and module.pause stops it again.
        view.performClick()
        assertTrue(view.player()!!.playWhenReady)
        module.pause()
        assertFalse(view.player()!!.playWhenReady)

        // Closing card videos releases the inline player, leaving its field null.
        module.trackCloseAllCardVideos()
        assertNull(view.player())
    }

    /**
     * Embeds with a listener but no container, then with one, and checks that resetting the
     * position before the media has loaded leaves the player at position 0.
     */
    @Test
    fun embedPlayerTakesAListenerBeforeAnyViewAndResetsToTheStartBeforeTheDurationIsKnown() {
        val content = MVPInjector.get(IMediaLogic::class.java).getVideoModel("podcast-morning-episode-2").mediaContent
        val listener = object : IVideoEventListener {
            override fun onVideoPlayEvent() = Unit
            override fun onVideoPauseEvent() = Unit
        }
        // no container yet: nothing is embedded and nothing gets the listener
        module.embedPlayer(null, content, "teaser", Properties(withSound = false), null, 2, listener)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        // With a container the same call embeds a VideoContainerView as the first child.
        module.embedPlayer(container, content, "teaser", Properties(withSound = false), null, 2, listener)
        val view = container.getChildAt(0) as VideoContainerView

        // the media is still loading, so its duration is unknown
        module.resetEmbedVideoPosition(container)
        assertEquals(0L, view.player()!!.currentPosition)
        // Once ready, the duration is known and the position lies below it.
        waitFor { view.player()?.playbackState == Player.STATE_READY }
        assertTrue(view.player()!!.currentPosition < view.player()!!.duration)
        // Releases the inline player so it does not run on after the test.
        module.trackCloseAllCardVideos()
    }
}
