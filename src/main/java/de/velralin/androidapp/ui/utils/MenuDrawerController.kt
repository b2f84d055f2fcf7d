/*
 * Wires a navigation drawer to the NavigationActivityViewModel: entries it emits become menu
 * items, the optional buttons open or close the drawer, and a tapped item is passed to the
 * callback as its entry. Each menu item's order is its entry's index in the list. The selection
 * listener looks that index up in the view model's current list.
 */
package de.velralin.androidapp.ui.utils

import android.view.Menu
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.navigation.NavigationView
import de.cyvevia.framework.models.IDynamicMenuEntry
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.viewModels.NavigationActivityViewModel
import de.cyvevia.framework.viewModels.ViewModelFactory
import de.velralin.androidapp.R

fun <T> T.setUpMenuDrawer(
    navigationView: NavigationView,
    drawerLayout: DrawerLayout,
    dataModule: IDataModule,
    burgerButton: View? = null,
    closeButton: View? = null,
    onMenuItemSelected: (entry: IDynamicMenuEntry) -> Unit
) where T : ViewModelStoreOwner, T : LifecycleOwner {
    // The view model is scoped to the owner's store, so repeated calls on one owner reuse the same
    // instance.
    val vm: NavigationActivityViewModel = ViewModelProvider(viewModelStore, ViewModelFactory(dataModule))
        .get(NavigationActivityViewModel::class.java)

    vm.navigationDrawerItems.observe(this, Observer<List<IDynamicMenuEntry>> { menuEntries ->
        menuEntries?.let {
            initNavigationDrawer(
                navigationView,
                menuEntries
            )
        }
    })

    closeButton?.setOnClickListener { drawerLayout.closeDrawers() }
    burgerButton?.setOnClickListener { drawerLayout.openDrawer(GravityCompat.END) }

    // Returning true marks the tapped item as selected. An order outside the current list gives no
    // callback.
    navigationView.setNavigationItemSelectedListener { item ->
        vm.navigationDrawerItems.value?.getOrNull(item.order)?.let { onMenuItemSelected(it) }
        return@setNavigationItemSelectedListener true
    }
}

private fun initNavigationDrawer(
    navigationView: NavigationView,
    menuEntries: List<IDynamicMenuEntry>)
{
    val menu = navigationView.menu
    menuEntries.forEach { entry ->
        menu.add(Menu.NONE, Menu.NONE, menuEntries.indexOf(entry), entry.title)
    }
    // Every item in the menu gets the action view layout, including any added before this call.
    for (i in 0 until menu.size()) {
        val menuItem = menu.getItem(i)
        menuItem.setActionView(R.layout.item_navigaiton_menu)
    }

}
