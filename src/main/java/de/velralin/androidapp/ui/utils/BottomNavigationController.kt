/*
 * Builds a fragment's bottom navigation tabs from the menu entries that NavigationBottomViewModel
 * delivers, then registers a BottomTabsScreenNavigator that routes uris to those tabs. A view
 * state delegate saves and restores the selected tab. A restore can arrive before the menu exists,
 * so the restored id is kept and applied again once the items are added. awaitNotNull makes the
 * menu get built from the first non-null entry list only.
 */
package de.velralin.androidapp.ui.utils

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomnavigation.BottomNavigationView

import de.cyvevia.framework.mediacontent.ui.actionteaser.ActionTeaserViewModel
import de.cyvevia.framework.models.IDynamicMenuEntry
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.modules.INavigationModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.navigation.BottomTabsScreenNavigator
import de.cyvevia.framework.navigation.NavControllerScreenNavigator
import de.cyvevia.framework.navigation.registerScreenNavigator
import de.cyvevia.framework.viewModels.NavigationBottomViewModel
import de.cyvevia.framework.viewModels.ViewModelFactory

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sets up the bottom navigation view of the fragment.
 *
 * @param menuEntryInfoResolver A function for retrieving information about the entries of the menu.
 * @param onBottomNavigationReady Called once the menu items have been added and the tab has been selected.
 */
fun Fragment.setUpBottomNavigation(
    bottomNavigationView: BottomNavigationView,
    navigationModule: INavigationModule,
    trackingModule: ITrackingModule,
    dataModule: IDataModule,
    menuEntryInfoResolver: (IDynamicMenuEntry) -> DynamicMenuEntryInfo?,
    containerId: Int,
    onBottomNavigationReady: () -> Unit = {}
) {
    // Holds the restored tab id, and stays 0 when no saved state is delivered.
    var selectedTabId = 0
    (view as? ViewGroup)?.addViewStateDelegate(
        { BottomNavState(bottomNavigationView.selectedItemId) },
        {
            selectedTabId = it.selectedTabId
            bottomNavigationView.selectedItemId = selectedTabId
        }
    )

    val navigationBottomViewModel = ViewModelProvider(
        this.viewModelStore,
        ViewModelFactory(dataModule)
    ).get(NavigationBottomViewModel::class.java)

    viewModel<ActionTeaserViewModel>()

    // Runs once, so later emissions of the entry list do not rebuild the menu.
    navigationBottomViewModel.bottomNavigationItems.awaitNotNull(this) { menuEntries ->
        // update the tracker list before the screen navigator below is registered
        trackingModule.updateTrackerList()

        // An entry that the resolver maps to null gets neither a tab nor a uri mapping.
        val resolvedMenuEntries = menuEntries.mapNotNull { menuEntryInfoResolver(it) }
        resolvedMenuEntries.forEach { menuEntryInfo ->
            bottomNavigationView.menu
                .add(
                    0,
                    menuEntryInfo.navGraphId,
                    0,
                    menuEntryInfo.title
                )
                .setIcon(menuEntryInfo.iconId)
        }
        bottomNavigationView.selectedItemId = selectedTabId
        onBottomNavigationReady()

        // Maps each top-level uri to its nav graph bundle; if two entries share a uri, associateBy
        // keeps the last one.
        val mainUriMap = resolvedMenuEntries.associateBy(
            { it.uri },
            { it.navGraphIdBundleModel }
        )
        // Looks up a tab's child uri handlers by nav graph id and returns an empty collection for
        // an unknown id.
        val childUriMap = { navGraphId: Int ->
            resolvedMenuEntries.find { it.navGraphId == navGraphId }?.childUriHandlers
                .orEmpty<NavControllerScreenNavigator.NavControllerScreenUriHandler>()
        }

        navigationModule.registerScreenNavigator(
            BottomTabsScreenNavigator(
                bottomNavigationView,
                mainUriMap,
                childUriMap,
                this,
                containerId,
                navigationModule
            ),
            this
        )
    }
}

/**
 * Observes until the first non-null value and removes the observer before calling back, so the
 * callback fires at most once. Null values are ignored, and observation also ends with the owner's
 * lifecycle.
 */
fun <T> LiveData<T?>.awaitNotNull(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(lifecycleOwner, object : Observer<T?> {
        override fun onChanged(liveDataValue: T?) {
            liveDataValue?.let { nonNullValue ->
                removeObserver(this)
                observer(nonNullValue)
            }
        }
    })
}
