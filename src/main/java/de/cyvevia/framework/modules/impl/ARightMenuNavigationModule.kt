package de.cyvevia.framework.modules.impl

import android.os.Bundle
import android.view.animation.Animation
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.annimon.stream.function.Consumer
import de.cyvevia.framework.core.BR
import de.cyvevia.framework.core.R
import de.cyvevia.framework.interfaces.IOnMenuEntryClickListener
import de.cyvevia.framework.model.AMenuItem
import de.cyvevia.framework.modules.ANavigationModule
import de.cyvevia.framework.presenter.ANavigationPresenter
import de.cyvevia.framework.ui.fragments.ATopLevelFragment

/**
 * Navigation module of an activity whose menu is a drawer on the right (id drawerLayout): screens
 * are fragments in the content container; a menu screen replaces the stack, others go on it.
 */
abstract class ARightMenuNavigationModule<P : ANavigationPresenter> : ANavigationModule<P>() {

    protected abstract fun createPresenter(callback: IOnMenuEntryClickListener): P

    /**
     * The activity's layout, holding the drawer and the content container.
     */
    abstract val layoutId: Int

    open val presenterVariableId: Int get() = BR.presenter

    open val contentContainerId: Int get() = R.id.content_container

    fun getNewPresenter(callback: IOnMenuEntryClickListener): P = createPresenter(callback)

    /**
     * Shows a menu screen in place of the stack; [onNavigationEnd] is told once it is shown
     * (without animation).
     */
    fun navigateTo(
        activity: FragmentActivity,
        fragment: ATopLevelFragment<*>,
        arguments: Bundle?,
        onNavigationEnd: Consumer<Animation?>?
    ) {
        arguments?.let { fragment.arguments = it }
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction()
            .replace(contentContainerId, fragment)
            .runOnCommit { onNavigationEnd?.accept(null) }
            .commit()
    }

    /**
     * Shows the screen of a menu entry, with the entry's arguments unless others are given.
     */
    fun navigateTo(
        activity: FragmentActivity,
        menuItem: AMenuItem,
        arguments: Bundle?,
        onNavigationEnd: Consumer<Animation?>?
    ) {
        val fragment = menuItem.linkedClass.newInstance() as ATopLevelFragment<*>
        navigateTo(activity, fragment, arguments ?: menuItem.createBundleForNavigation(), onNavigationEnd)
    }

    /**
     * Puts a screen on top of the current one; back returns to it.
     */
    fun navigateTo(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(contentContainerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun canNavigateBack(activity: FragmentActivity) = activity.supportFragmentManager.backStackEntryCount > 0

    /**
     * Closes the open menu, else goes back one screen; false when there was nothing to go back to.
     */
    fun navigateBack(activity: FragmentActivity): Boolean {
        val drawer = activity.findViewById<DrawerLayout?>(R.id.drawerLayout)
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END)
            return true
        }
        return canNavigateBack(activity) && activity.supportFragmentManager.popBackStackImmediate()
    }

    /**
     * The fragment manager restores and saves the screens itself.
     */
    fun onActivityCreated(activity: FragmentActivity, savedInstanceState: Bundle?) = Unit

    fun onSaveInstanceState(activity: FragmentActivity, outState: Bundle) = Unit

    fun openMenu(activity: FragmentActivity) {
        activity.findViewById<DrawerLayout?>(R.id.drawerLayout)?.openDrawer(GravityCompat.END)
    }

    fun closeMenu(activity: FragmentActivity) {
        activity.findViewById<DrawerLayout?>(R.id.drawerLayout)?.closeDrawer(GravityCompat.END)
    }
}
