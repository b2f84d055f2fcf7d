/*
 * Builds an app bar that collapses as content scrolls and fades between a large title with logo
 * and a small toolbar title. Collapsing is allowed only on the top-level destinations of the
 * current NavController. setupWithFragmentManager watches for NavHostFragments resuming and wires
 * the toolbar and a destination listener to each one's controller. On each destination change,
 * enableCollapse or disableCollapse runs, and these toggle the custom Behavior that
 * CoordinatorLayout uses for scroll and drag events.
 */
package de.velralin.androidapp.ui.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import de.velralin.androidapp.R

class CollapsingAppBar : AppBarLayout, CoordinatorLayout.AttachedBehavior {

    /**
     * Returned from getBehavior, so CoordinatorLayout drives this bar through it, and its enabled
     * flag decides whether scrolling and dragging move the bar.
     */
    private val behavior = Behavior()
    /**
     * Destinations in this set collapse normally and show no up arrow; every other destination
     * pins the bar collapsed. The fallback up listener returning false means up is not handled
     * past the graph.
     */
    internal val appBarConfiguration = AppBarConfiguration.Builder(
        setOf(
            R.id.podcastFeedFragment,
            R.id.radioFeedFragment,
            R.id.fragment_action,
            R.id.episodeFeedFragment
        )
    )
        .setDrawerLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()

    /**
     * Kept so the destination listener can be taken off the previous controller when another
     * NavHostFragment resumes.
     */
    private var currentNavController: NavController? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> = behavior

    private fun init() {
        // Inflates into this view, which the findViewById calls below depend on.
        inflate(context, R.layout.view_collapsing_app_bar, this)
        fitsSystemWindows = true

        setStatusBarForegroundColor(
            ContextCompat.getColor(context, R.color.veryLightGrey))

        // Fade the large title and logo out and the small title in while collapsing
        addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { v, offset ->
            val largeTitle = findViewById<TextView>(R.id.appBarTitle)
            // The offset runs from 0 when expanded down to minus totalScrollRange. With a range of
            // 200 and an offset of -50, this gives 1 + 0.01 × -50 = 0.5, and it reaches 0 at half
            // the range.
            largeTitle.alpha = 1f + ((2f / v.totalScrollRange) * offset)

            val smallTitle = findViewById<TextView>(R.id.appBarTitleSmall)
            // With the same numbers, the small title shows 50 / 200 = 0.25 and becomes fully
            // opaque only when the bar is fully collapsed.
            smallTitle.alpha = -offset.toFloat() / v.totalScrollRange

            val sputnikLogo = findViewById<ImageView>(R.id.sputnikTitle)
            // Reads the large title's alpha after it is set, so the logo fades in step with it.
            sputnikLogo.alpha = findViewById<TextView>(R.id.appBarTitle).alpha
        })
    }

    fun setupWithFragmentManager(
        fragmentManager: FragmentManager,
        titleProvider: () -> CharSequence
    ) {
        findViewById<Toolbar>(R.id.fixedToolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
        }

        // Passing false limits the callbacks to fragments of this manager and excludes nested
        // child managers.
        fragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is NavHostFragment) {
                    navHostFragmentResumed(f, titleProvider)
                }
            }
        }, false)

        // The callback fires only on later resumes, so a NavHostFragment that is already resumed
        // is wired up here.
        fragmentManager.fragments
            .filterIsInstance(NavHostFragment::class.java)
            .firstOrNull { it.isResumed }
            ?.let { navHostFragmentResumed(it, titleProvider) }
    }

    private fun navHostFragmentResumed(f: NavHostFragment, titleProvider: () -> CharSequence) {
        try {
            // Throws IllegalStateException when no controller is found; the catch below then
            // leaves the bar unchanged.
            val navController = f.findNavController()

            val collapseToolbar = findViewById<CollapsingToolbarLayout>(R.id.htabCollapseToolbar)
            val toolbar = findViewById<Toolbar>(R.id.fixedToolbar)

            collapseToolbar.setupWithNavController(toolbar, navController, appBarConfiguration)
            // The listener is removed from the old controller before it is added to the new one,
            // so only one controller changes the bar.
            currentNavController?.removeOnDestinationChangedListener(destinationChangedListener)
            navController.addOnDestinationChangedListener(destinationChangedListener)
            currentNavController = navController

            // The title is fetched once per NavHostFragment resume, not on each destination
            // change.
            val title = titleProvider()
            findViewById<TextView>(R.id.appBarTitleSmall).text = title
            findViewById<TextView>(R.id.appBarTitle).text = title
        } catch (e: java.lang.IllegalStateException) {
            //ignore
        }
    }

    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            if (appBarConfiguration.topLevelDestinations.contains(destination.id)) {
                enableCollapse()
            } else {
                disableCollapse()
            }
        }

    internal fun disableCollapse() {
        // Collapses the bar before disabling the behavior, because a disabled behavior would stop
        // scrolling or dragging from expanding it again.
        setExpanded(false)
        behavior.enabled = false
        // A null outline removes the elevation shadow while the bar is pinned.
        outlineProvider = null
    }

    /**
     * The bar is not expanded here; it stays collapsed until the user scrolls or drags it.
     */
    internal fun enableCollapse() {
        behavior.enabled = true
        outlineProvider = ViewOutlineProvider.BOUNDS
    }

    private class Behavior : AppBarLayout.Behavior() {
        var enabled = true

        override fun onStartNestedScroll(
            parent: CoordinatorLayout,
            child: AppBarLayout,
            directTargetChild: View,
            target: View,
            nestedScrollAxes: Int,
            type: Int
        ): Boolean {
            // Returning false keeps CoordinatorLayout from sending nested scrolls to the bar.
            return if (enabled) super.onStartNestedScroll(
                parent,
                child,
                directTargetChild,
                target,
                nestedScrollAxes,
                type
            ) else false
        }

        /**
         * Returning false here ignores drags on the bar itself while it is disabled.
         */
        override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent) =
            if (enabled) super.onTouchEvent(parent, child, ev) else false
    }
}
