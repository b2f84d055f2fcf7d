package de.velralin.androidapp.ui.activities

import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.impl.ARightMenuNavigationModule
import de.cyvevia.framework.ui.fragments.ALowLevelFragment
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.R
import de.velralin.androidapp.ShellTestModules
import de.velralin.androidapp.ui.fragments.contact.ContactFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * J28: the example ACoreModuleActivity with its navigation module as an app registers it.
 */
@RunWith(RobolectricTestRunner::class)
class CoreModuleExampleActivityTest {
    class DetailScreen : ALowLevelFragment()

    @Test
    fun opensTheModulesStartScreenWalksBackAndPausesAudioWhenHeadphonesAreUnplugged() {
        val app: Application = ApplicationProvider.getApplicationContext()
        ShellTestModules.register(app)
        MVPInjector.register(ARightMenuNavigationModule::class.java) { CoreModuleExampleActivity.ExampleNavigationModule() }
        val calls = mutableListOf<String>()
        MVPInjector.register(IAudioPlayerModule::class.java) {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAudioPlayerModule::class.java)) { _, method, _ -> calls += method.name; null }
        }

        val activity = Robolectric.buildActivity(CoreModuleExampleActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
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

        activity.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        looper.idle()
        assertEquals(listOf("pause"), calls)

        // nothing left on the stack and no menu entry to return to
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
