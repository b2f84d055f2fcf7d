/*
 * Shows each drawer screen fragment in a new activity and checks its visible texts, toolbar title,
 * contact links, back handler and black-listed settings. show() commits a fragment into the
 * activity's content view and idles the main looper so posted work runs, then returns the
 * fragment's view. texts() flattens that view tree into strings for the assertions.
 */
package de.velralin.androidapp

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.modules.ASettingsModule
import de.cyvevia.framework.persistence.ASettingsObject
import de.cyvevia.framework.presenter.model.LinkSettingsItemPresenter
import de.cyvevia.framework.presenter.model.SettingsItemPresenter
import de.velralin.androidapp.ui.fragments.AppInfoFragmentWithToolbar
import de.velralin.androidapp.ui.fragments.ContactFragmentWithToolbar
import de.velralin.androidapp.ui.fragments.SettingsFragmentWithToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The drawer's screens: app info, contact and settings.
 */
@RunWith(RobolectricTestRunner::class)
class ShellScreensTest {

    /**
     * The toolbar titles the tests expect are the titles of the default config's drawer entries.
     */
    @Before
    fun setUp() {
        // Registering before every test gives each one the default modules again, whatever an
        // earlier test registered.
        ShellTestModules.register(ApplicationProvider.getApplicationContext())
    }

    private fun show(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so requireView has a view to return.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment.requireView()
    }

    /**
     * Collects texts depth-first in child order. Buttons and other TextView subclasses count, and
     * hidden views are not skipped.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun appInfoShowsOsVersionAndDeviceUnderItsTitle() {
        val view = show(AppInfoFragmentWithToolbar())
        assertEquals("App-Info", view.findViewById<Toolbar>(R.id.toolbar).title)
        val shown = texts(view)
        assertTrue(shown.toString(), shown.any { it.contains(Build.VERSION.RELEASE) })
        assertTrue(shown.toString(), shown.any { it.contains(Build.MODEL) })
        // The screen is expected to show the text "1.0 (1)" somewhere.
        assertTrue(shown.toString(), shown.any { it.contains("1.0 (1)") })
    }

    @Test
    fun contactLinksOpenMailStoreAndWhatsApp() {
        val view = show(ContactFragmentWithToolbar())
        // The links are the children of the support e-mail view's parent. Indexes 0, 3, 4 and 5
        // tie the test to that layout's child order.
        val links = (view.findViewById<View>(R.id.appSupportEmail).parent as LinearLayout)
        val application = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        val opened = listOf(0, 3, 4, 5).map { index ->
            links.getChildAt(index).performClick()
            // Each click must start an activity, or nextStartedActivity returns null and the call
            // fails. The started intents are taken in click order and compared by their data URI.
            application.nextStartedActivity.data.toString()
        }
        assertEquals(
            listOf(
                "mailto:redaktion@broadcaster.example",
                "mailto:support@broadcaster.example",
                "market://details?id=de.velralin.androidapp",
                "http://api.whatsapp.com/send?phone=4912345"
            ), opened
        )
    }

    @Test
    fun settingsBackHandlerGoesWithTheScreen() {
        val fragment = SettingsFragmentWithToolbar()
        show(fragment)
        val activity = fragment.requireActivity()
        // Once the fragment is removed, no enabled back callback may remain, so its callback must
        // not outlive the screen.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun settingsListHidesBlackListedKeys() {
        // Two settings are added before the screen is built. Only "action.account.delete" is
        // expected to show, so "video.playback.speed" must be on a key black list the settings
        // screen applies.
        val settingsModule = MVPInjector.get(ASettingsModule::class.java)
        listOf("video.playback.speed" to "Tempo", "action.account.delete" to "Konto löschen").forEach { (key, title) ->
            settingsModule.addExternalPublicSetting(object : ASettingsObject<Boolean>(false, key) {
                override fun createItemPresenter(): SettingsItemPresenter<Boolean> =
                    LinkSettingsItemPresenter(title, "", View.OnClickListener { })
            })
        }
        // The settings are added before show, because the list is built when the screen is
        // created.
        val view = show(SettingsFragmentWithToolbar())
        val shown = texts(view)
        assertTrue(shown.toString(), "Konto löschen" in shown)
        assertTrue(shown.toString(), "Tempo" !in shown)
        assertEquals("Einstellungen", view.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
