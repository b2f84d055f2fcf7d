/*
 * Builds the app's main screen frame, made of a side drawer, a bottom tab bar, a nested navigation
 * host and an audio player anchor. onViewCreated binds the layout and then wires the drawer, then
 * the tabs, then the bottom padding that follows the player's visibility. The player itself starts
 * later, in onActivityCreated. Drawer and tab entries are dynamic menu entries whose target text
 * is matched against MenuTarget names. Drawer choices become URIs passed to the navigation module,
 * while tab choices become DynamicMenuEntryInfo descriptions with their own graphs, child URI
 * handlers and reselect behaviour. A lifecycle callback on the child fragment manager records each
 * NavHostFragment's current destination, so an expanded player collapses once the user navigates
 * elsewhere.
 */
package de.velralin.androidapp.ui.fragments

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.enums.MenuTarget
import de.cyvevia.framework.mediacontent.ui.podcast.comments.CommentFeedFragmentArgs
import de.cyvevia.framework.mediacontent.ui.podcast.feed.PodcastFeedFragmentDirections
import de.cyvevia.framework.models.IDynamicMenuEntry
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.modules.INavigationModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.navigation.NavControllerScreenNavigator
import de.cyvevia.framework.navigation.NavGraphIdBundleModel
import de.cyvevia.framework.navigation.NavigationDestinations
import de.cyvevia.framework.tracking.TrackingEventType
import de.cyvevia.framework.ui.fragments.WebViewFragment
import de.cyvevia.framework.util.IScrollToTheTopHandler
import de.velralin.androidapp.R
import de.velralin.androidapp.databinding.FragmentBottomNavigationBinding
import de.velralin.androidapp.ui.utils.DynamicMenuEntryInfo
import de.velralin.androidapp.ui.utils.getStatusBarHeight
import de.velralin.androidapp.ui.utils.setStatusBarFlags
import de.velralin.androidapp.ui.utils.setUpBottomNavigation
import de.velralin.androidapp.ui.utils.setUpMenuDrawer
import io.reactivex.disposables.Disposable

/**
 * Hosts the bottom navigation, the menu drawer and the audio player.
 */
class NavigationBottomFragment : Fragment(R.layout.fragment_bottom_navigation) {

    // === Inject modules ===
    private lateinit var injectionDelegate: InjectionDelegate

    // Disposable for observing player visibility
    private var disposable: Disposable? = null

    // Holds the current destination of the currently visible NavHostFragment
    private var currentDestinationId: Int? = null

    /**
     * Whether the audio player has already been initialized once.
     */
    private var playerInitialized = false

    // The views of fragment_bottom_navigation, through its view binding; the burger button sits in
    // the app bar, the close button and header content in the drawer's header.
    private lateinit var binding: FragmentBottomNavigationBinding
    /**
     * Each getter reads binding on every access, so none of these may be used before onViewCreated
     * has assigned it.
     */
    private val drawerLayout get() = binding.drawerLayout
    private val navView get() = binding.navView
    private val appBarLayout get() = binding.appBarLayout
    private val navHostFragment get() = binding.navHostFragment
    private val playerAnchorLayout get() = binding.playerAnchorLayout
    /**
     * These three search the view tree on every read instead of caching the result; closeButton
     * and navHeaderContent search only the drawer's first header view, index 0.
     */
    private val burgerButton get() = appBarLayout.findViewById<View>(de.cyvevia.framework.core.R.id.burgerButton)
    private val closeButton get() = navView.getHeaderView(0).findViewById<View>(de.cyvevia.framework.core.R.id.closeButton)
    private val navHeaderContent get() = navView.getHeaderView(0).findViewById<View>(de.cyvevia.framework.core.R.id.navHeaderContent)

    /**
     * Runs after onAttach and before onViewCreated, so the modules exist before the drawer, tabs
     * and player observer read them. The lifecycle callback is registered here so it is in place
     * before any child fragment creates its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inject all modules for use throughout the fragment
        injectionDelegate = InjectionDelegate(requireContext())
        registerFragmentLifecycleCallback()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before the three setup calls below, since all of them reach
        // their views through the getters above.
        binding = FragmentBottomNavigationBinding.bind(view)
        setUpDrawer()
        setUpBottomTabs()
        // Adjust bottom padding of NavHostFragment if the audio player is visible
        setUpAudioPlayerVisibilityObserver()
    }

    /**
     * Runs after onViewCreated, so playerAnchorLayout can be read when the player is set up. On a
     * recreated view it runs again, and setUpAudioPlayer then takes its reuse branch.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Initialize the audio player
        setUpAudioPlayer()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Collapse drawer on back pressed instead of minimizing the app
        requireActivity().onBackPressedDispatcher.apply {
            // The callback is bound to this fragment's lifecycle, so it only receives presses
            // while the fragment is at least started, and it is removed when the fragment is
            // destroyed.
            addCallback(this@NavigationBottomFragment, true) {
                if (drawerLayout.isDrawerOpen(navView)) {
                    drawerLayout.closeDrawer(GravityCompat.END)
                } else {
                    // With the drawer closed, the callback disables itself and calls onBackPressed
                    // again, so the dispatcher passes the press to the next enabled callback or to
                    // the activity's default handling. Without disabling it first, the call would
                    // come straight back here. It is re-enabled afterwards for the next press.
                    isEnabled = false
                    onBackPressed()
                    isEnabled = true
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Register a [FragmentManager.FragmentLifecycleCallbacks] callback on the child fragment manager
     * to update some stuff when a new [Fragment] / [NavHostFragment] is shown
     * inside this [NavigationBottomFragment].
     */
    private fun registerFragmentLifecycleCallback() {
        // The true argument makes these callbacks fire for fragments nested at any depth under the
        // child fragment manager, not only for direct children; only NavHostFragment instances are
        // acted on.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {

            // Both overrides are expression bodies that must evaluate to Unit, which is why every
            // branch ends in Unit.
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) =
                when (f) {
                    is NavHostFragment -> {
                        // If the bottom sheet is expanded, collapse it when the currentDestination
                        // of the NavHostFragment currently being shown changes
                        if (injectionDelegate.audioPlayer.isExpanded()) {
                            // If we have navigated to a new destination, collapse the audio player if expanded
                            val destinationId = f.navController.currentDestination?.id
                            // Only a change away from a known destination collapses the player.
                            // With A stored and B now shown, it toggles once and stores B. With
                            // nothing stored yet (null), or with the same id, it only records the
                            // id. This branch updates the stored id only while the player is
                            // expanded; onFragmentResumed keeps it current otherwise.
                            if (
                                currentDestinationId != null &&
                                currentDestinationId != destinationId
                            ) {
                                injectionDelegate.audioPlayer.togglePlayerExpandState()
                            }
                            currentDestinationId = destinationId
                        } else Unit
                    }
                    else -> Unit
                }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) =
                when (f) {

                    is NavHostFragment -> {

                        // Records the resumed host's destination whatever the player state, so the
                        // comparison in onFragmentViewCreated starts from the screen that was last
                        // shown.
                        currentDestinationId = f.navController.currentDestination?.id

                        // Check the publish status of audio comments when the episode feed is shown
                        try {
                            // findNavController throws IllegalStateException when no NavController
                            // is set for the fragment; that case is caught below and no check
                            // runs.
                            if (f.findNavController().currentDestination?.id == R.id.episodeFeedFragment) {
                                injectionDelegate.commentsModule
                                    .getAudioCommentPublishStatusTracker().triggerCheck()
                            } else Unit
                        } catch (error: IllegalStateException) {
                        }
                    }
                    else -> Unit
                }
        }, true)
    }

    private fun setUpDrawer() {
        // The menu drawer is set up only once navView has a finished layout. If navView has never
        // been laid out, or a new layout pass is pending, the work is deferred to its next layout
        // change.
        if (!ViewCompat.isLaidOut(navView) || navView.isLayoutRequested) {
            // Wait for the layout pass before setting up the menu drawer
            navView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the deferred setup run exactly once, on
                    // the first layout change, rather than on every later relayout.
                    v.removeOnLayoutChangeListener(this)
                    // A target string that is no MenuTarget constant name, like the targets not
                    // listed below, gives null, and nothing is navigated.
                    setUpMenuDrawer(navView, drawerLayout, injectionDelegate.dataModule, burgerButton, closeButton) { dynamicMenuEntry ->
                        when (MenuTarget.values().firstOrNull { it.name == dynamicMenuEntry.target }) {
                            // Builds /webView followed by two path segments. appendPath
                            // percent-encodes each segment, so a url of a/b with title Help gives
                            // /webView/url%3Da%2Fb/title%3DHelp, and slashes inside the url stay
                            // within a single segment.
                            MenuTarget.WEB_VIEW -> Uri
                                .parse("/webView")
                                .buildUpon()
                                .appendPath(
                                    "url=${dynamicMenuEntry.url}"
                                ).appendPath(
                                    "title=${dynamicMenuEntry.title}"
                                ).build()
                            // INFO, CONTACT, SETTINGS and MY_COMMENTS parse fixed destination URIs
                            // from NavigationDestinations and ignore the entry's url and title.
                            MenuTarget.INFO -> {
                                Uri.parse(
                                    NavigationDestinations.Info.destinationUri
                                )
                            }
                            MenuTarget.CONTACT -> Uri.parse(
                                NavigationDestinations.Contact.destinationUri
                            )
                            MenuTarget.SETTINGS -> Uri.parse(
                                NavigationDestinations.Settings.destinationUri
                            )
                            MenuTarget.MY_COMMENTS -> Uri.parse(
                                NavigationDestinations.MyComments.destinationUri
                            )
                            // PRIVACY and TERMS_AND_NETIQUETTE build the same kind of web view URI
                            // as WEB_VIEW, from the entry's own url and title.
                            MenuTarget.PRIVACY -> {
                                Uri
                                    .parse("/webView")
                                    .buildUpon()
                                    .appendPath(
                                        "url=${dynamicMenuEntry.url}"
                                    ).appendPath(
                                        "title=${dynamicMenuEntry.title}"
                                    ).build()
                            }
                            MenuTarget.TERMS_AND_NETIQUETTE -> {
                                Uri
                                    .parse("/webView")
                                    .buildUpon()
                                    .appendPath(
                                        "url=${dynamicMenuEntry.url}"
                                    ).appendPath(
                                        "title=${dynamicMenuEntry.title}"
                                    ).build()
                            }
                            else -> null
                        }?.let {
                            // Only a non-null URI reaches the navigation module; which screen it
                            // opens is decided inside navigateTo.
                            injectionDelegate.navigationModule.navigateTo(it)
                        }
                    }

                    navHeaderContent.run {
                        // Shifts the header content down by the status bar height, so it starts
                        // below the space the status bar takes.
                        updatePadding(
                            top = requireActivity().getStatusBarHeight()
                        )
                    }
                }
            })
        } else {
            // Already laid out, set up the menu drawer right away
            setUpMenuDrawer(navView, drawerLayout, injectionDelegate.dataModule, burgerButton, closeButton) { dynamicMenuEntry ->
                when (MenuTarget.values().firstOrNull { it.name == dynamicMenuEntry.target }) {
                    // Same mapping as in the deferred branch above. The two mappings have to stay
                    // equal, or a drawer entry would behave differently depending on whether
                    // navView was already laid out when setUpDrawer ran.
                    MenuTarget.WEB_VIEW -> Uri
                        .parse("/webView")
                        .buildUpon()
                        .appendPath(
                            "url=${dynamicMenuEntry.url}"
                        ).appendPath(
                            "title=${dynamicMenuEntry.title}"
                        ).build()
                    MenuTarget.INFO -> {
                        Uri.parse(
                            NavigationDestinations.Info.destinationUri
                        )
                    }
                    MenuTarget.CONTACT -> Uri.parse(
                        NavigationDestinations.Contact.destinationUri
                    )
                    MenuTarget.SETTINGS -> Uri.parse(
                        NavigationDestinations.Settings.destinationUri
                    )
                    MenuTarget.MY_COMMENTS -> Uri.parse(
                        NavigationDestinations.MyComments.destinationUri
                    )
                    MenuTarget.PRIVACY -> {
                        Uri
                            .parse("/webView")
                            .buildUpon()
                            .appendPath(
                                "url=${dynamicMenuEntry.url}"
                            ).appendPath(
                                "title=${dynamicMenuEntry.title}"
                            ).build()
                    }
                    MenuTarget.TERMS_AND_NETIQUETTE -> {
                        Uri
                            .parse("/webView")
                            .buildUpon()
                            .appendPath(
                                "url=${dynamicMenuEntry.url}"
                            ).appendPath(
                                "title=${dynamicMenuEntry.title}"
                            ).build()
                    }
                    else -> null
                }?.let {
                    injectionDelegate.navigationModule.navigateTo(it)
                }
            }

            navHeaderContent.run {
                updatePadding(
                    top = requireActivity().getStatusBarHeight()
                )
            }
        }

        // Runs at once in both branches, so in the deferred case the drawer listener is already
        // attached before the menu drawer itself has been set up.
        setUpDrawerListener()
    }

    private fun setUpDrawerListener() {
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {

            // DrawerLayout calls this only once the drawer has settled fully open, so a partial
            // slide that falls back closed sends no tracking event.
            override fun onDrawerOpened(drawerView: View) {
                // adjust the status bar flags
                requireActivity().setStatusBarFlags(
                    false
                )
                injectionDelegate.trackingModule.trackAction(TrackingEventType.MENU_CALL_START)
            }

            override fun onDrawerClosed(drawerView: View) {
                // adjust the status bar flags
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requireActivity().setStatusBarFlags(
                        true
                    )
                }
            }

            // Sliding and state changes need no handling; these two are no-ops that complete the
            // listener interface.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
            override fun onDrawerStateChanged(newState: Int) = Unit
        })
    }

    private fun setUpBottomTabs() {
        // Passes the binding's bottom bar, three modules, a mapper from menu entries to tab
        // descriptions, the id of the host container, and a lambda that wires the app bar to the
        // child fragment manager.
        setUpBottomNavigation(
            binding.bottomNavigationView,
            injectionDelegate.navigationModule,
            injectionDelegate.trackingModule,
            injectionDelegate.dataModule, { dynamicMenuEntry ->
                when (MenuTarget.values().firstOrNull { it.name == dynamicMenuEntry.target }) {
                    // Tabs map by target name: WEB_VIEW gives the action tab, CUSTOM101 podcasts,
                    // CUSTOM102 radio and CUSTOM103 comments. Any other target, or a name that
                    // matches no MenuTarget, maps to null.
                    MenuTarget.WEB_VIEW ->
                        dynamicMenuEntry.asActionMenuInfo()
                    MenuTarget.CUSTOM101 ->
                        dynamicMenuEntry.asPodcastMenuInfo()
                    MenuTarget.CUSTOM102 ->
                        dynamicMenuEntry.asRadioMenuInfo()
                    MenuTarget.CUSTOM103 ->
                        dynamicMenuEntry.asCommentsMenuInfo()
                    else -> null
                }
            },
            de.cyvevia.framework.core.R.id.navHostFragment, {
                // Set up the collapsing app bar with the title of the selected tab
                appBarLayout.run {
                    // Whenever the title lambda is invoked, it reads the title of the item
                    // selected at that moment, so the app bar title follows tab changes.
                    setupWithFragmentManager(childFragmentManager) {
                        binding.bottomNavigationView.menu
                            .findItem(binding.bottomNavigationView.selectedItemId).title
                    }
                }
            }
        )
    }

    /**
     * Subscribes the view to [IAudioPlayerModule.isPlayerVisible] to adjust the bottom
     * padding of [R.id.navHostFragment] when the player's visibility changes.
     */
    private fun setUpAudioPlayerVisibilityObserver() {
        // The subscription lives until a recreated view subscribes again or onDestroy, and is
        // disposed there. The context check skips padding updates while the fragment is detached.
        disposable?.dispose()
        // Each emitted boolean sets the host's bottom padding, so the navigation content ends
        // above the player while the player is visible and uses the full height again once it is
        // hidden.
        disposable = injectionDelegate.audioPlayer.isPlayerVisible().subscribe { isVisible ->
            context?.let { context ->
                if (isVisible) {
                    // getDimension returns pixels as a float and toInt truncates, so a dimension
                    // resolving to 72.6 px gives 72 px of padding.
                    navHostFragment.updatePadding(
                        bottom = context.resources
                            .getDimension(R.dimen.player_peek_height_expanded)
                            .toInt()
                    )
                } else {
                    navHostFragment.updatePadding(
                        bottom = 0
                    )
                }
            }
        }
    }

    /**
     * Describes the action tab: its root URI, graph id, icon, the detail and error URIs its own
     * nav controller handles, and a start bundle built from this entry's url.
     */
    private fun IDynamicMenuEntry.asActionMenuInfo() = DynamicMenuEntryInfo(
        uri = Uri.parse("/action"),
        navGraphId = R.id.nav_action,
        title = this.title,
        iconId = R.drawable.action_icon_selector,
        childUriHandlers = listOf(
            NavControllerScreenNavigator.NavControllerScreenUriHandler(
                uriPredicate = { uri ->
                    uri.path?.startsWith("/detail") == true ||
                        uri.path?.startsWith("/error") == true
                },
                handleUri = { navController, uri, mode ->
                    uri.pathSegments.let {
                        // Only two-segment paths are handled. /error/Timeout opens the sharing
                        // error screen with message Timeout, and /detail/X opens teaser content
                        // for X. /detail/a/b has three segments and is ignored. The predicate only
                        // checks a path prefix, so the exact first-segment test here is what
                        // filters paths such as /details/X.
                        if (it.size == 2) {
                            if (it[0] == "error") {
                                navController.navigate(
                                    SputnikWebViewFragmentDirections
                                        .actionFragmentActionToSharingErrorFragment(
                                            errorMessage = it[1]
                                        )
                                )
                            } else if (it[0] == "detail" && this.url != it[1]) {
                                // A detail link whose url equals the url this tab's start bundle
                                // is built from does not navigate.
                                navController.navigate(
                                    SputnikWebViewFragmentDirections
                                        .actionFragmentActionToActionTeaserContentFragment(
                                            bundleArgUrl = it[1]
                                        )
                                )
                            }
                        }
                    }
                }
            )
        ),
        navGraphIdBundleModel = NavGraphIdBundleModel(
            navGraphId = R.navigation.nav_action,
            bundle = WebViewFragment.createBundle(this.url),
            onTabItemClicked = { fragment, navController ->
                if (
                    navController.graph.startDestination == navController.currentDestination?.id
                ) {
                    // scroll the first child fragment to the top
                    (fragment.childFragmentManager.fragments
                        .firstOrNull() as IScrollToTheTopHandler?)?.scrollToTheTop()
                } else {
                    // The branch above casts the host's first child, which must be null or an
                    // IScrollToTheTopHandler, because any other type makes the cast throw. Away
                    // from the start destination, reselecting this tab calls the activity's back
                    // press, which passes through the dispatcher and so through this fragment's
                    // drawer callback, while the other tabs use navigateUp.
                    requireActivity().onBackPressed()
                }

                if (injectionDelegate.audioPlayer.isExpanded()) {
                    // Runs after either branch, so reselecting the action tab always leaves the
                    // player collapsed.
                    injectionDelegate.audioPlayer.togglePlayerExpandState()
                }
            }
        )
    )

    /**
     * Podcast tab: its own nav controller handles /detail links, and reselects go through
     * handleMenuEntryClick.
     */
    private fun IDynamicMenuEntry.asPodcastMenuInfo() = DynamicMenuEntryInfo(
        uri = Uri.parse("/podcast"),
        navGraphId = R.id.nav_podcast,
        title = this.title,
        iconId = R.drawable.podcast_icon_selector,
        childUriHandlers = listOf(
            NavControllerScreenNavigator.NavControllerScreenUriHandler(
                uriPredicate = { uri ->
                    uri.path?.startsWith("/detail") == true
                },
                handleUri = { navController, uri, _ ->
                    // Navigate on a later pass of the main message queue
                    Handler().post {
                        // The segment check runs inside the posted task, so /detail/123 opens the
                        // podcast detail with id 123, and any other segment count does nothing.
                        // Handler() without arguments binds to the looper of the thread that runs
                        // handleUri.
                        uri.pathSegments.let {
                            if (it.size == 2) {
                                navController.navigate(
                                    PodcastFeedFragmentDirections
                                        .actionPodcastFeedFragmentToPodcastDetailFragment(
                                            podcastSophoraId = it[1]
                                        )
                                )
                            }
                        }
                    }
                }
            )
        ),
        navGraphIdBundleModel = NavGraphIdBundleModel(
            navGraphId = R.navigation.nav_podcast,
            onTabItemClicked = { fragment, navController ->
                handleMenuEntryClick(fragment, navController)
            }
        )
    )

    /**
     * Radio tab: no child URI handlers and no start bundle; reselects use the shared handler.
     */
    private fun IDynamicMenuEntry.asRadioMenuInfo() = DynamicMenuEntryInfo(
        uri = Uri.parse("/radio"),
        navGraphId = R.id.nav_radio,
        title = this.title,
        iconId = R.drawable.radio_icon_selector,
        childUriHandlers = listOf(),
        navGraphIdBundleModel = NavGraphIdBundleModel(
            navGraphId = R.navigation.nav_radio,
            onTabItemClicked = { fragment, navController ->
                handleMenuEntryClick(fragment, navController)
            }
        )
    )

    /**
     * Comments tab: uses the nav_episodes graph, and its start destination receives a fixed
     * seriesId through CommentFeedFragmentArgs.
     */
    private fun IDynamicMenuEntry.asCommentsMenuInfo() = DynamicMenuEntryInfo(
        uri = Uri.parse("/comments"),
        navGraphId = R.id.nav_episodes,
        title = this.title,
        iconId = R.drawable.comment_icon_selector,
        childUriHandlers = listOf(),
        navGraphIdBundleModel = NavGraphIdBundleModel(
            navGraphId = R.navigation.nav_episodes,
            bundle = CommentFeedFragmentArgs(
                seriesId = "97772611-d7a0-45c8-af61-4a601f9a03e7"
            ).toBundle(),
            onTabItemClicked = { fragment, navController ->
                handleMenuEntryClick(fragment, navController)
            }
        )
    )

    /**
     * Handles behaviour that should be executed for every bottom navigation menu entry
     * when the menu item is re-selected. Behaviour includes
     * * Collapsing the audio player if expanded.
     */
    private fun handleMenuEntryClick(
        fragment: NavHostFragment,
        navController: NavController
    ) {
        // If startDestination of nav graph is active, scroll the currently active fragment to the top.
        // Else, pop one fragment from the navigation graph
        navController.currentDestination?.id?.let { destinationId ->
            if (destinationId == navController.graph.startDestination) {

                // scroll fragment to top on the current page
                fragment.childFragmentManager.fragments
                    .firstOrNull().let { child ->
                        if (child is IScrollToTheTopHandler) child.scrollToTheTop()
                    }
            } else {
                // Three cases. With no current destination, it calls navigateUp. At the graph's
                // start, it scrolls the first child, but only if that child is an
                // IScrollToTheTopHandler; a null or other child is skipped without error. Anywhere
                // else, navigateUp pops one level.
                navController.navigateUp()
            }
        } ?: navController.navigateUp()

        // Collapses the player after the navigation step, so any reselect routed here leaves the
        // player collapsed.
        if (injectionDelegate.audioPlayer.isExpanded()) {
            injectionDelegate.audioPlayer.togglePlayerExpandState()
        }
    }

    /**
     * Initializes the audio player or resumes handling audio player events if already
     * initialized.
     */
    private fun setUpAudioPlayer() {
        // Without an attached activity nothing happens and the flag stays false, so the next call
        // still runs the full init.
        activity?.let {
            // playerInitialized belongs to the fragment instance, so it survives view recreation.
            // The first call runs init, and later calls on the same instance run reuseInit with
            // the newly bound playerAnchorLayout.
            if (!playerInitialized) {
                injectionDelegate.audioPlayer.init(
                    it,
                    playerAnchorLayout
                )
            } else {
                injectionDelegate.audioPlayer.reuseInit(
                    it,
                    playerAnchorLayout,
                    true
                )
            }
            playerInitialized = true
        }
    }

    /**
     * Holds the modules that MVPInjector assigns; reading a lateinit field before it has been
     * assigned throws UninitializedPropertyAccessException.
     */
    private class InjectionDelegate(context: Context) {

        @MVPInject
        lateinit var dataModule: IDataModule

        @MVPInject
        lateinit var navigationModule: INavigationModule

        @MVPInject
        lateinit var trackingModule: ITrackingModule

        @MVPInject
        lateinit var audioPlayer: IAudioPlayerModule

        @MVPInject
        lateinit var commentsModule: IAudioCommentsModule

        init {
            // Injection runs in the constructor, so the fields are filled before onCreate stores
            // the delegate.
            MVPInjector.inject(context, this)
        }
    }

    companion object {
        private val TAG = NavigationBottomFragment.toString()
    }
}
