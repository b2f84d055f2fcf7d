package de.velralin.androidapp.app

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.microsoft.appcenter.AppCenter
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.logic.IAuthManager.RequestResult
import de.cyvevia.framework.modules.ASettingsModule
import de.renvivex.mvplib.injection.MVPInjector
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import de.velralin.androidapp.R
import de.velralin.androidapp.ShellTestModules
import de.velralin.androidapp.ui.activities.MainActivity
import de.velralin.androidapp.ui.fragments.WebViewFragmentWithToolbarArgs
import de.velralin.stubs.backend.Backend
import de.velralin.stubs.backend.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Bottom tabs, drawer, crash-report consent and launch links: MainActivity as the app
 * starts it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var store: Store

    @Before
    fun start() {
        store = Backend.start(0)
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        restartApp()
    }

    /**
     * App Center's crash handler hands uncaught exceptions to the handler it found, or ends the VM
     * when there is none: give it one that prints them, as the VM does.
     */
    private val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        .also { Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() } }

    @After
    fun stop() {
        Backend.stop()
        System.clearProperty(ServerAddresses.OVERRIDE)
        // The private static method is called through reflection, so each test starts with App
        // Center unconfigured.
        AppCenter::class.java.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
        // Restores the handler that was in place before this test object replaced it.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)
    }

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs the work the activity posted on start, such as the consent dialog.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun answerCrashDialog(activity: MainActivity, button: Int) {
        // Answers the latest dialog and idles so the click handler runs. reset() clears the
        // shadow's record, so a later getLatestAlertDialog returns null unless a new dialog opens.
        // finish() ends this activity so the next launch starts fresh.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        ShadowAlertDialog.reset()
        activity.finish()
    }

    @Test
    fun drawerEntriesOpenTheirScreens() {
        val activity = launch()
        val drawer = activity.findViewById<NavigationView>(R.id.navView).menu as MenuBuilder
        val navController = activity.findNavController(R.id.container)
        // For each drawer item: perform it, idle, and read the destination. Web-view destinations
        // also take their title argument. The back stack is popped so the next item starts from
        // the same screen.
        val opened = (0 until drawer.size()).map { i ->
            drawer.performItemAction(drawer.getItem(i), 0)
            ShadowLooper.idleMainLooper()
            val destination = navController.currentDestination!!
            val title = if (destination.id == R.id.fragmentWebView)
                WebViewFragmentWithToolbarArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!).bundleArgTitle
            else null
            navController.popBackStack()
            activity.resources.getResourceEntryName(destination.id) + (title?.let { " $it" } ?: "")
        }
        assertEquals(
            listOf("fragmentMyComments", "fragmentWebView Programme", "fragmentAppInfo", "fragmentContact",
                "fragmentSettings", "fragmentWebView Privacy", "fragmentWebView Terms and netiquette"),
            opened
        )
    }

    @Test
    fun tabsOpenTheirScreensAndReselectingScrollsToTheTop() {
        val activity = launch()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Walks from the container through two primary navigation fragments to the first child
        // fragment; the !! fails if any level is missing.
        val shown = {
            activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!
                .childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
        }
        val opened = (0 until tabs.menu.size()).map { i ->
            tabs.selectedItemId = tabs.menu.getItem(i).itemId
            ShadowLooper.idleMainLooper()
            "${tabs.menu.getItem(i).title} ${shown().javaClass.simpleName}"
        }
        assertEquals(
            listOf("Action SputnikWebViewFragment", "Podcast PodcastFeedFragment", "Radio RadioFeedFragment", "Comments CommentFeedFragment"),
            opened
        )
        // Selects Radio and idles so its list is shown before it is read.
        tabs.selectedItemId = R.id.nav_radio
        ShadowLooper.idleMainLooper()
        val radioList = shown().requireView() as RecyclerView
        // Selecting the already selected tab counts as a reselect, which is expected to start a
        // smooth scroll of the list. The check runs right after, without idling.
        tabs.selectedItemId = R.id.nav_radio
        assertTrue(radioList.layoutManager!!.isSmoothScrolling)
    }

    /** A config entry whose target this app does not know is left out of the tabs and does nothing in the drawer. */
    @Test
    fun unknownMenuTargetsAreSkipped() {
        // The target TICKER is unknown to the app. The replacements insert it as the first entry
        // of both the drawer list and the tab list.
        val ticker = """{"target": "TICKER", "title": "Ticker", "url": "-"}"""
        // Registering over the modules restartApp set up makes the activity read this edited
        // config.
        ShellTestModules.register(ApplicationProvider.getApplicationContext(), ShellTestModules.CONFIG
            .replace("\"dynamicMenuEntries\": [", "\"dynamicMenuEntries\": [$ticker,")
            .replace("\"bottomNavigationEntries\": [", "\"bottomNavigationEntries\": [$ticker,"))
        val activity = launch()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        assertEquals(listOf("Action"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        val drawer = activity.findViewById<NavigationView>(R.id.navView).menu as MenuBuilder
        val shown = activity.findNavController(R.id.container).currentDestination
        // Drawer item 0 is the unknown entry; performing it must leave the current destination as
        // it was.
        drawer.performItemAction(drawer.getItem(0), 0)
        ShadowLooper.idleMainLooper()
        assertEquals(shown, activity.findNavController(R.id.container).currentDestination)
    }

    @Test
    fun crashReportConsentIsAskedOnceAndYesStartsAppCenter() {
        // Right after Yes, App Center is expected to be unconfigured still. The next launch asks
        // nothing and is expected to start it, so the answer must be stored.
        answerCrashDialog(launch(), DialogInterface.BUTTON_POSITIVE)
        assertFalse(AppCenter.isConfigured())

        launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(AppCenter.isConfigured())
    }

    @Test
    fun crashReportRefusalKeepsAppCenterOff() {
        // After No, the next launch asks nothing and App Center stays unconfigured.
        answerCrashDialog(launch(), DialogInterface.BUTTON_NEGATIVE)
        launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(AppCenter.isConfigured())
    }

    /** The share link the app starts with opens web content, an episode's comments or the sharing error. */
    @Test
    fun launchLinkOpensWebContentAudioCommentsOrTheError() {
        // Launches with a VIEW intent for the share link, waits until the check holds, then tears
        // the activity down so each link gets a fresh one.
        fun start(path: String, shown: (MainActivity) -> Boolean) {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/app/$path"))
            val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
            await { shown(controller.get()) }
            controller.pause().stop().destroy()
        }
        // Null-safe at every level, because await calls this while the nested screens may not
        // exist yet.
        val actionScreen = { activity: MainActivity ->
            activity.supportFragmentManager.findFragmentById(R.id.container)?.childFragmentManager?.primaryNavigationFragment
                ?.childFragmentManager?.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment?.view
        }
        // A web-content link is expected to load the link itself in the Action screen's web view.
        start("audio/harbour-ep-1") {
            actionScreen(it)?.findViewById<WebView>(R.id.webview)?.url == "https://share.example/app/audio/harbour-ep-1"
        }
        // The comment link's path joins the episode id and a comment id with an underscore. The
        // check waits until the audio player's current episode is the part before the underscore.
        val episode = "a1e5c7f0-1111-4c2b-9d3e-000000000001"
        start("audioComment/${episode}_c0000001-0000-4000-8000-000000000001") { AudioPlayerHelper.getCurrentEpisodeId() == episode }
        // An empty path, and "audio/" with nothing after it, are both expected to show the default
        // sharing error.
        listOf("", "audio/").forEach { path ->
            start(path) { actionScreen(it)?.findViewById<TextView>(R.id.errorTextView)?.text?.toString() == it.getString(R.string.push_sharing_default_error) }
        }
    }

    /** Settings' delete-account entry, confirmed; first with the stand-in down. */
    @Test
    fun deleteAccountFromSettingsRemovesTheUserAndSignsOut() {
        val activity = launch()
        val auth = MVPInjector.get(IAuthManager::class.java)
        // The delete entry is expected in the public settings while a user is signed in, and gone
        // after deletion.
        val hasEntry = { MVPInjector.get(ASettingsModule::class.java).getPublicSettings().any { it.key == "action.account.delete" } }
        login(auth, "+491700000031")
        val drawer = activity.findViewById<NavigationView>(R.id.navView).menu as MenuBuilder
        // Index 4 is Settings in the drawer order checked in drawerEntriesOpenTheirScreens.
        drawer.performItemAction(drawer.getItem(4), 0) // Settings, as listed above
        ShadowLooper.idleMainLooper()
        val entry = row(activity.window.decorView, activity.getString(R.string.settings_delete_account_title))!!

        val port = Backend.baseUrl().substringAfterLast(':').toInt()
        Backend.stop()
        val errors = mutableListOf<Throwable>()
        // RxJava errors that reach no subscriber are collected here instead of going to the
        // default error handling.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            confirm(entry)
            // Waits until some collected error has an IOException somewhere in its cause chain:
            // the delete request failed against the stopped server.
            await { errors.any { e -> generateSequence(e) { it.cause }.any { it is IOException } } }
        } finally {
            // The handler is reset even when await fails, so later tests get RxJava's default
            // handling.
            RxJavaPlugins.setErrorHandler(null)
        }
        // The failed delete must leave the user signed in and the entry in place.
        assertTrue(auth.currentUserToken().blockingGet() != null && hasEntry())

        store = Backend.start(port)
        login(auth, "+491700000032")
        // The user id is kept to check on the server after deletion.
        val user = auth.currentUserToken().blockingGet()!!.accessToken.payload.userId
        confirm(entry)
        await { !hasEntry() }
        assertTrue(auth.currentUserToken().isEmpty.blockingGet())
        assertEquals(activity.getString(R.string.settings_delete_account_success), ShadowToast.getTextOfLatestToast())
        // A HEAD request for that user on the publish API must now answer 404.
        assertEquals(404, okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().head()
            .url("${ServerAddresses.publishApiBaseUrl}ui995f19b2/${auth.tenantUuid}/$user").build()).execute().code())
        // My comments (the first drawer entry) now shows the login view.
        drawer.performItemAction(drawer.getItem(0), 0)
        // Polls until the My comments screen shows its login button.
        await { activity.findViewById<View>(R.id.loginBtn)?.isShown == true }
    }

    private fun login(auth: IAuthManager, phone: String) {
        val request = (auth.requestOneTimePassword(phone).blockingGet() as RequestResult.Success).data
        auth.validatePhone(request, store.lastCode()).blockingGet() as RequestResult.Success
        ShadowLooper.idleMainLooper()
    }

    /**
     * Searches depth-first for a TextView with exactly this text, then climbs its parents to the
     * first view with a click listener. The result is null if the text is absent; first() throws
     * if no clickable ancestor exists.
     */
    private fun row(view: View, title: String): View? = when {
        view is TextView && view.text.toString() == title -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), title) }
        else -> null
    }?.let { found -> generateSequence(found) { it.parent as? View }.first { it.hasOnClickListeners() } }

    private fun confirm(entry: View) {
        // The click opens a confirmation dialog; idling shows it before its positive button is
        // pressed.
        entry.performClick()
        ShadowLooper.idleMainLooper()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun await(condition: () -> Boolean) {
        // Polls for at most 30 seconds, checking the condition before each round. Each round idles
        // the main looper and sleeps 50 ms; assertTrue fails the test once time runs out.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
