package de.cyvevia.framework.navigation

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.cyvevia.framework.modules.INavigationModule

/**
 * Shows one NavHostFragment per bottom tab in [containerId] of [fragment]. A URI whose first
 * segment is a tab's URI selects that tab; the rest of it goes to the tab's child handlers.
 *
 * @param mainUriMap the tabs' URIs and graphs, in the order of the menu items
 * @param childUriMap the child handlers of a tab, by menu item id
 */
class BottomTabsScreenNavigator(
    private val bottomNavigationView: BottomNavigationView,
    private val mainUriMap: Map<Uri, NavGraphIdBundleModel>,
    private val childUriMap: (Int) -> Collection<NavControllerScreenNavigator.NavControllerScreenUriHandler>,
    private val fragment: Fragment,
    private val containerId: Int,
    private val navigationModule: INavigationModule
) : IScreenNavigator {

    private val tabs: List<Pair<Int, Map.Entry<Uri, NavGraphIdBundleModel>>> =
        mainUriMap.entries.mapIndexed { index, entry -> bottomNavigationView.menu.getItem(index).itemId to entry }

    init {
        bottomNavigationView.setOnNavigationItemSelectedListener { item -> showTab(item.itemId); true }
        bottomNavigationView.setOnNavigationItemReselectedListener { item ->
            val model = modelOf(item.itemId) ?: return@setOnNavigationItemReselectedListener
            hostOf(item.itemId)?.let { model.onTabItemClicked(it, it.navController) }
        }
        if (tabs.isNotEmpty()) showTab(bottomNavigationView.selectedItemId)
    }

    override fun navigateTo(uri: Uri): Boolean {
        val segments = uri.pathSegments
        val (itemId, _) = tabs.firstOrNull { it.second.key.pathSegments == segments.take(it.second.key.pathSegments.size) }
            ?: return false
        val switched = bottomNavigationView.selectedItemId != itemId
        if (switched) bottomNavigationView.selectedItemId = itemId
        val host = hostOf(itemId) ?: showTab(itemId)
        val rest = segments.drop(tabs.first { it.first == itemId }.second.key.pathSegments.size)
        if (rest.isNotEmpty()) {
            val childUri = Uri.Builder().apply { rest.forEach { appendPath(it) } }.build()
            val mode = if (switched) NavControllerScreenNavigator.NavigationMode.AFTER_TAB_SWITCH
            else NavControllerScreenNavigator.NavigationMode.DIRECT
            NavControllerScreenNavigator(host.navController, childUriMap(itemId)).navigateTo(childUri, mode)
        }
        return true
    }

    private fun modelOf(itemId: Int) = tabs.firstOrNull { it.first == itemId }?.second?.value

    private fun hostOf(itemId: Int) =
        fragment.childFragmentManager.findFragmentByTag(tagOf(itemId)) as NavHostFragment?

    private fun tagOf(itemId: Int) = "bottomTab$itemId"

    /**
     * Attaches the tab's NavHostFragment (created on first use) and detaches the others, so each
     * tab keeps its own back stack.
     */
    private fun showTab(itemId: Int): NavHostFragment {
        val fragmentManager = fragment.childFragmentManager
        val model = modelOf(itemId) ?: tabs.first().second.value
        val shownId = if (modelOf(itemId) != null) itemId else tabs.first().first
        val transaction = fragmentManager.beginTransaction()
        var host = hostOf(shownId)
        tabs.filter { it.first != shownId }.forEach { tab -> hostOf(tab.first)?.let { transaction.detach(it) } }
        if (host == null) {
            host = NavHostFragment.create(model.navGraphId, model.bundle)
            transaction.add(containerId, host, tagOf(shownId))
        } else {
            transaction.attach(host)
        }
        transaction.setPrimaryNavigationFragment(host).setReorderingAllowed(true).commitNow()
        return host
    }
}
