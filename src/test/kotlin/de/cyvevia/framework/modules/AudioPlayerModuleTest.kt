package de.cyvevia.framework.modules

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import de.cyvevia.framework.audioplayer.R
import de.cyvevia.framework.logic.MediaLogic
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.models.PlayingStates
import de.cyvevia.framework.services.PlayerBackgroundService
import de.cyvevia.framework.services.PlayerBackgroundServiceHelper
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.stubs.backend.Backend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The audio player plays what the content API of the backend stand-in names (its silent MP3).
 */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerModuleTest {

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

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs the main looper in 10 ms steps of the (paused) clock, which ExoPlayer's thread follows,
     * until [done]; between steps the stand-in's HTTP threads get a moment.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    @Test
    fun playsPausesSkipsInThePlaylistShowsMiniAndMaxiPlayerAndTakesMediaKeys() {
        val player = AudioPlayerModule(context, MediaLogic(context).also { MVPInjector.inject(context, it) })
        MVPInjector.register(IAudioPlayerModule::class.java) { player }
        var state: PlayingStates? = null
        var model: IMediaModel? = null
        player.playing.subscribe { state = it }
        player.mediaModel.subscribe { model = it }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val anchor = CoordinatorLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(anchor)
        player.init(activity, anchor)

        // an episode as the podcast detail names it: its podcast's episodes become the playlist
        player.play(MediaScheme("/podcast-morning-episode-1?containerType=podcast&container=podcast-morning"), true, null)
        waitFor { state == PlayingStates.PLAYING }
        assertEquals("podcast-morning-episode-1", model!!.sophoraId)
        waitFor { player.isPlayerVisible().blockingFirst() && activity.findViewById<View>(R.id.playerBottomSheet).isShown }
        val headline = activity.findViewById<ViewGroup>(R.id.maxiPlayerHeadlineContainer)
        waitFor { (headline.getChildAt(0) as TextView).text.toString() == "Monday" }
        assertEquals("The Morning Show", (headline.getChildAt(1) as TextView).text.toString())

        player.pause()
        waitFor { state == PlayingStates.PAUSED }

        // maxi player opens and closes
        player.togglePlayerExpandState()
        waitFor { player.isExpanded() }
        player.togglePlayerExpandState()
        waitFor { !player.isExpanded() }

        assertTrue(player.skip(true))
        waitFor { model!!.sophoraId == "podcast-morning-episode-2" && state == PlayingStates.PLAYING }
        assertTrue(player.skip(false))
        waitFor { model!!.sophoraId == "podcast-morning-episode-1" && state == PlayingStates.PLAYING }

        // the notification's play/pause action and a media key, as the media session hands it on
        val service = Robolectric.buildService(PlayerBackgroundService::class.java).create().get()
        service.onStartCommand(Intent(service, PlayerBackgroundService::class.java).setAction("player.toggle"), 0, 1)
        waitFor { state == PlayingStates.PAUSED }
        PlayerBackgroundServiceHelper.handleMediaButtonAction(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, service)
        waitFor { state == PlayingStates.PLAYING }

        // a live stream of the config, as the radio feed names it
        player.play(MediaScheme(MediaScheme.CONTENT_MODE_STREAM, "livestream-music"), true, null)
        waitFor { model!!.sophoraId == "livestream-music" && state == PlayingStates.PLAYING }

        // the Wi-Fi lock asked for again while playing is the same one: pausing leaves none held
        PlayerBackgroundServiceHelper.acquireWifiLock(context)
        player.pause()
        waitFor { state == PlayingStates.PAUSED }
        assertEquals(0, shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager).activeLockCount)
    }
}
