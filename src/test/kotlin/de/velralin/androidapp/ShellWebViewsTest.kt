/*
 * Checks the web-view screens: the Action tab's start page and level-two link, its offline view,
 * the web view fragment with a toolbar, and WebViewActivityWrapper. Pages are never really loaded;
 * the WebView shadow's lastLoadedUrl shows what loadUrl was given. show() makes the fragment the
 * primary navigation fragment, and the tests reach the shown screens through the child managers'
 * primary navigation fragments.
 */
package de.velralin.androidapp

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import de.cyvevia.framework.ui.fragments.WebViewFragment
import de.velralin.androidapp.ui.activities.WebViewActivityWrapper
import de.velralin.androidapp.ui.fragments.SputnikWebViewFragment
import de.velralin.androidapp.ui.fragments.WebViewFragmentWithToolbar
import de.velralin.androidapp.ui.fragments.WebViewFragmentWithToolbarArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The Action tab's web view and the web views with a bar.
 */
@RunWith(RobolectricTestRunner::class)
class ShellWebViewsTest {
    /**
     * This URL is passed in and is expected back as the loaded page.
     */
    private val page = "https://www.station.example/home/station-home100.html"

    @Before
    fun setUp() {
        ShellTestModules.register(ApplicationProvider.getApplicationContext())
    }

    private fun show(fragment: Fragment): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Setting the primary navigation fragment puts the host in the role an activity's default
        // nav host would have.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment)
            .setPrimaryNavigationFragment(fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    /**
     * The result is null when the web view was never given a URL.
     */
    private fun loadedUrl(fragment: Fragment) =
        shadowOf(fragment.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl

    @Test
    fun actionTabLoadsItsPageAndOpensALinkOnLevelTwo() {
        // createBundle(page) becomes the start destination's arguments.
        val host = show(NavHostFragment.create(R.navigation.nav_action, WebViewFragment.createBundle(page))) as NavHostFragment
        // The nav host makes its current destination's fragment the primary navigation fragment of
        // its child manager, so this is the start screen.
        val start = host.childFragmentManager.primaryNavigationFragment as SputnikWebViewFragment
        assertEquals(page, loadedUrl(start))

        start.openLinkInAnotherFragment("https://www.station.example/news/1.html")
        // Idling lets the navigation posted by the link request run before the destination is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_action_lev_2, host.navController.currentDestination?.id)
        val levelTwo = host.childFragmentManager.primaryNavigationFragment as SputnikWebViewFragment
        assertEquals("https://www.station.example/news/1.html", loadedUrl(levelTwo))
    }

    @Test
    fun actionTabShowsTheNoInternetViewOffline() {
        val connectivity = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(android.net.ConnectivityManager::class.java)
        // With no active network info the screen is expected to treat the device as offline. It
        // should then show noInternet, hide serverError and load no page, so the URL stays null.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val host = show(NavHostFragment.create(R.navigation.nav_action, WebViewFragment.createBundle(page))) as NavHostFragment
        val start = host.childFragmentManager.primaryNavigationFragment as SputnikWebViewFragment
        assertEquals(View.VISIBLE, start.requireView().findViewById<View>(R.id.noInternet).visibility)
        assertEquals(View.GONE, start.requireView().findViewById<View>(R.id.serverError).visibility)
        assertEquals(null, loadedUrl(start))
    }

    @Test
    fun webViewWithToolbarShowsTitleAndPage() {
        val fragment = WebViewFragmentWithToolbar().apply {
            // The generated args class builds the bundle carrying the URL and title the fragment
            // reads.
            arguments = WebViewFragmentWithToolbarArgs(bundleArgUrl = page, bundleArgTitle = "Programme").toBundle()
        }
        show(fragment)
        assertEquals("Programme", fragment.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        // The web view sits in a child fragment. single() fails if the toolbar fragment holds zero
        // or several child fragments.
        assertEquals(page, loadedUrl(fragment.childFragmentManager.fragments.single()))
    }

    @Test
    fun webViewActivityShowsTitleAndPageAndCloses() {
        val intent = WebViewActivityWrapper.createIntent(ApplicationProvider.getApplicationContext(), page, "Privacy")
        val activity = Robolectric.buildActivity(WebViewActivityWrapper::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Privacy", activity.findViewById<TextView>(R.id.appBarTitle).text.toString())
        assertEquals(page, shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        val bar = activity.findViewById<View>(R.id.part_action_bar) as android.view.ViewGroup
        // The test treats the action bar's last child as the close control; clicking it must
        // finish the activity.
        bar.getChildAt(bar.childCount - 1).performClick()
        assertTrue(activity.isFinishing)
    }
}
