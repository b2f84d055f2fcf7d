/*
 * A base fragment that shows a toolbar layout and fills its content container with either a child
 * fragment or a nested navigation graph. In onCreate, a non-null getNavGraphId registers a
 * one-shot lifecycle callback that sets the graph on the first NavHostFragment the child
 * FragmentManager creates. Otherwise getContentFragment is committed into containerId, but only on
 * a fresh start, so a restored child is kept. onViewCreated sets the title, back and close
 * handling, and a status bar scrim sized from the top window inset. The status bar flags are
 * switched off there and switched back on in onDestroy.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.NavigationRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.ViewState
import de.velralin.androidapp.R
import de.velralin.androidapp.ui.utils.setStatusBarFlags

/**
 * The layout is expected to contain the toolbar, statusBarScrim, closeButton and content_container
 * views, because they are looked up by ID below.
 */
abstract class ToolbarWrapperFragment : Fragment(R.layout.fragment_settings_with_toolbar) {

    /**
     * The value is put on the toolbar in onViewCreated, and null leaves the toolbar without a
     * title.
     */
    protected abstract fun getTitle(): CharSequence?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A nav graph takes precedence, and getContentFragment is not consulted at all when the
        // graph ID is non-null.
        getNavGraphId()?.let { navGraphId ->
            // If we get a nav graph, set it on the child NavHostFragment once it is created.
            withInternalNavController { navController ->
                setNavControllerGraph(navController, navGraphId)
            }
        } ?: run {
            // Only add a fragment if no state has been restored.
            if (savedInstanceState == null) {
                // commitNow runs the replace synchronously, so the child exists before onCreate
                // returns, and replace removes whatever is already in the container.
                getContentFragment()?.let { fragment ->
                    childFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
                }
            }
        }
    }



    /**
     * The default of null means no child fragment is added.
     */
    protected open fun getContentFragment(): Fragment? {
        return null
    }

    /**
     * If this is not null, the graph with the returned ID is set on the child NavHostFragment.
     */
    @NavigationRes
    protected open fun getNavGraphId(): Int? {
        return null
    }

    /**
     * Sets the graph on the child NavController; subclasses may override this to customize it.
     */
    protected open fun setNavControllerGraph(navController: NavController, @NavigationRes navGraphId: Int) {
        // This is the override point for passing start arguments or a customized graph.
        navController.setGraph(navGraphId)
    }

    /**
     * Registration is non-recursive, so only direct children of childFragmentManager are seen. The
     * callback unregisters itself at the first NavHostFragment, so body runs at most once per
     * onCreate, and other child fragments are ignored.
     */
    private fun withInternalNavController(body: (NavController) -> Unit ) {
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                super.onFragmentCreated(fm, f, savedInstanceState)
                if (f is NavHostFragment) {
                    childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    body(f.navController)
                }
            }
        }, false)
    }

    /**
     * This is the same container ID used for the commit in onCreate.
     */
    protected val containerId: Int
        get() = R.id.content_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Switch the status bar flags while this screen is shown
        requireActivity().setStatusBarFlags(false)
        // The title is read once here, so a later change to getTitle does not reach the toolbar.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getTitle()

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_light)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // The back arrow behaves like the system back action, whereas the close button calls
            // navigateUp on the NavController that hosts this fragment, not on the child one.
            requireActivity().onBackPressed()
        }
        val scrim = requireView().findViewById<View>(R.id.statusBarScrim)
        // The listener runs whenever insets are dispatched, and the scrim height is set to the top
        // system window inset. For example, an inset of 72 px makes the scrim 72 px tall.
        Insetter.setOnApplyInsetsListener(scrim, { _: View, windowInsets: WindowInsetsCompat, _: ViewState ->
            with(requireView().findViewById<View>(R.id.statusBarScrim)) {
                val lp = this.layoutParams
                lp.height = windowInsets.systemWindowInsetTop
                // Reassigning layoutParams is what makes the new height take effect.
                this.layoutParams = lp
            }
        })
        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun onDestroy() {
        // This is paired with the setStatusBarFlags(false) call in onViewCreated.
        super.onDestroy()
        // Restore the status bar flags
        requireActivity().setStatusBarFlags(true)
    }
}
