/*
 * Tests the shell's rate-dialog counting, livestream share text, screen tracking and link white
 * and black lists under Robolectric. Each test runs against the modules ShellTestModules
 * registers, plus a navigation module that records web links instead of opening them. setUp
 * registers the default config before every test. Tests that need more config data register again
 * with an edited copy of CONFIG and then build the object under test.
 */
package de.velralin.androidapp

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.logic.LinkLogic
import de.cyvevia.framework.modules.ANavigationModule
import de.cyvevia.framework.modules.ISettingsModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.navigation.NavControllerScreenNavigator
import de.cyvevia.framework.navigation.NavigationDestinations
import de.cyvevia.framework.navigation.buildUriHandler
import de.cyvevia.framework.storeDialog.checkShowRateDialog
import de.cyvevia.framework.tracking.RecordingTracker
import de.cyvevia.framework.tracking.TrackingEventType
import de.velralin.androidapp.modules.SharingModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Rate dialog, sharing, tracking and links.
 */
@RunWith(RobolectricTestRunner::class)
class ShellLogicTest {
    /**
     * The application context is handed to the modules, and its shadow records the activities that
     * sharing starts.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each web link the navigation module is asked to open, paired with its internal flag, in call
     * order; the link test compares only the flags.
     */
    private val webLinks = mutableListOf<Pair<Uri, Boolean>>()

    @Before
    fun setUp() {
        ShellTestModules.register(context)
        // Only openWebLink is overridden, so every other navigation call keeps ANavigationModule's
        // own behaviour.
        val navigation = object : ANavigationModule<Any>() {
            override fun openWebLink(context: Context?, uri: Uri, internal: Boolean) {
                webLinks.add(uri to internal)
            }
        }
        // This is registered after ShellTestModules.register, so code that asks the injector for
        // ANavigationModule gets this recording module.
        MVPInjector.register(ANavigationModule::class.java) { navigation }
    }

    @Test
    fun rateDialogShowsAtTheTwentiethStartAndLaterAsksAgainAtForty() {
        // setup() takes the activity to resumed, so a dialog has a window to show in.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val settings = MVPInjector.get(ISettingsModule::class.java)
        // Nineteen calls must show nothing; the twentieth is expected to show the dialog.
        repeat(19) { checkShowRateDialog(settings, activity) }
        assertNull(ShadowDialog.getLatestDialog())
        checkShowRateDialog(settings, activity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The neutral answer is expected to set the counter back to 20, so twenty more calls
        // (forty in all) ask again.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // Idling runs the click's posted work before the setting is read.
        ShadowLooper.idleMainLooper()
        assertEquals(20, settings.countUntilShowRateDialog)
        repeat(19) { checkShowRateDialog(settings, activity) }
        // After 19 more calls the latest dialog is still the first one, so no new dialog appeared
        // early.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        checkShowRateDialog(settings, activity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // After the negative answer the counter is expected to be -1.
        assertEquals(-1, settings.countUntilShowRateDialog)
    }

    @Test
    fun livestreamShareSheetCarriesTextWithStreamTitleAndLink() {
        // Replacing the quoted key inserts a streams array just before it, which keeps the JSON
        // valid because the inserted text ends with a comma and the key.
        val config = ShellTestModules.CONFIG.replace("\"trackingProviders\"",
            "\"streams\": [{\"id\": \"live-1\", \"title\": \"Station live\"}], \"trackingProviders\"")
        ShellTestModules.register(context, config)
        // "{Interpret}" and "{Title}" in the template are expected to become "Band" and "Song".
        // The config's title for stream "live-1" and a link ending in that id follow them.
        SharingModule(context).shareLivestream("s", "{Interpret} mit {Title} auf", "Band", "Song", "live-1")
        // Sharing starts a chooser; nextStartedActivity takes it from the shadow's queue of
        // started activities.
        val chooser = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The real share intent travels inside the chooser as EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Band mit Song auf Station live https://share.example/app/audioLivestream/live-1",
            share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Livestream", share.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun openingAScreenIsTrackedOnlyByTheConfiguredTracker() {
        // RecordingTracker.recorded is shared static state, so it is cleared before earlier tests'
        // entries can count.
        RecordingTracker.recorded.clear()
        // The handler is built for the settings destination and fragment id, with the tracking
        // module the injector holds.
        val handler = buildUriHandler(NavigationDestinations.Settings.destinationUri, R.id.settingsFragment,
            MVPInjector.get(ITrackingModule::class.java))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.nav_settings)
        // commitNow creates the host and its navController before handleUri uses it.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, host).commitNow()
        assertTrue(handler.uriPredicate(Uri.parse("/settings")))
        handler.handleUri(host.navController, Uri.parse("/settings"), NavControllerScreenNavigator.NavigationMode.DIRECT)
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
        // The config lists only "ati" as a tracking provider, so exactly one record is expected,
        // from AtiTracker, naming the settings menu event.
        assertEquals(listOf("AtiTracker " + TrackingEventType.MENU_SETTINGS_CALL.name),
            RecordingTracker.recorded.map { it.tracker + " " + it.call })
    }

    @Test
    fun whiteListedLinksOpenInTheAppOthersOutside() {
        val config = ShellTestModules.CONFIG.replace("\"trackingProviders\"",
            "\"whiteList\": {\"urls\": [], \"regularExpressions\": [\"https://([a-z]+\\\\.)?station\\\\.example/.*\"]}, " +
                "\"blackList\": {\"urls\": [], \"regularExpressions\": [\"https://www\\\\.station\\\\.example/shop.*\"]}, \"trackingProviders\"")
        ShellTestModules.register(context, config)
        val linkLogic = LinkLogic(context)
        // Expected results: the news page is white-listed and opens inside the app. The shop page
        // matches both lists and opens outside, so the black list wins. The other domain matches
        // neither list and also opens outside.
        listOf("https://www.station.example/news.html", "https://www.station.example/shop/1", "https://other.example/")
            .forEach { linkLogic.openLink(context, it, "") }
        assertEquals(listOf(true, false, false), webLinks.map { it.second })
    }
}
