package de.velralin.androidapp.ui.activities

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.modules.models.PlayingStates
import de.cyvevia.framework.ui.fragments.ALowLevelFragment
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.R
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.androidapp.app.restartApp
import de.velralin.androidapp.ui.fragments.contact.ContactFragment
import de.velralin.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The example ACoreModuleActivity, started as the manifest declares it with the App's own
 * registrations, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CoreModuleExampleActivityTest {
    class DetailScreen : ALowLevelFragment()

    @Before
    fun start() {
        Backend.start(0)
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        restartApp()
    }

    @After
    fun stop() {
        Backend.stop()
        System.clearProperty(ServerAddresses.OVERRIDE)
    }

    @Test
    fun opensTheModulesStartScreenWalksBackAndPausesAudioWhenHeadphonesAreUnplugged() {
        val looper = shadowOf(Looper.getMainLooper())
        val player = MVPInjector.get(IAudioPlayerModule::class.java)
        var state: PlayingStates? = null
        player.playing.subscribe { state = it }
        fun waitFor(wanted: PlayingStates) {
            val end = System.currentTimeMillis() + 10_000
            while (state != wanted) {
                assertTrue("timed out waiting for $wanted", System.currentTimeMillis() < end)
                looper.idleFor(Duration.ofMillis(10))
                Thread.sleep(2)
            }
        }

        val processLifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val observers = processLifecycle.observerCount
        val controller = Robolectric.buildActivity(CoreModuleExampleActivity::class.java).setup()
        val activity = controller.get()
        looper.idle()
        val screens = activity.supportFragmentManager
        assertNotNull(activity.findViewById(R.id.specialBarLayoutContainer))
        assertTrue(screens.findFragmentById(R.id.content_container) is ContactFragment)

        activity.navigateTo(DetailScreen())
        looper.idle()
        assertTrue(screens.findFragmentById(R.id.content_container) is DetailScreen)
        activity.onBackPressed()
        assertTrue(screens.findFragmentById(R.id.content_container) is ContactFragment)
        assertFalse(activity.isFinishing)

        player.play(MediaScheme(MediaScheme.CONTENT_MODE_STREAM, "livestream-music"), true, null)
        waitFor(PlayingStates.PLAYING)
        activity.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        waitFor(PlayingStates.PAUSED)

        // nothing left on the stack and no menu entry to return to
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        assertEquals(observers, processLifecycle.observerCount)
    }

    @Test
    fun menuOpensExpandsAndCollapsesWhenTheTrackingModuleFailedToInject() {
        MVPInjector.register(ITrackingModule::class.java) { throw IllegalStateException("no tracking module") }
        val activity = Robolectric.buildActivity(CoreModuleExampleActivity::class.java).setup().get()
        activity.onMenuOpened()
        activity.onMenuExpand(null)
        activity.onMenuCollapse(null)
        assertFalse(activity.isFinishing)
    }
}
