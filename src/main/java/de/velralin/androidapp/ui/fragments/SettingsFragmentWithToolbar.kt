/*
 * Shows the settings navigation graph inside the toolbar wrapper and takes over the back button.
 * setNavControllerGraph keeps the inner NavController for the back callback registered in
 * onAttach. On settingsFragment, back is handed on to the activity's other handlers; elsewhere it
 * navigates up within the settings graph.
 */
package de.velralin.androidapp.ui.fragments

import android.content.Context

import androidx.activity.addCallback
import androidx.annotation.NavigationRes
import androidx.navigation.NavController

import de.velralin.androidapp.R

class SettingsFragmentWithToolbar : ToolbarWrapperFragment() {
    private var internalNavController: NavController? = null

    override fun getNavGraphId() = R.navigation.nav_settings
    override fun getTitle(): String = getString(R.string.settings_title)

    override fun setNavControllerGraph(navController: NavController, @NavigationRes navGraphId: Int) {
        super.setNavControllerGraph(navController, navGraphId)
        internalNavController = navController
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Use a custom back handler for the SettingsFragmentWithToolbar
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this) {
            val loadedNavController = internalNavController
            if (loadedNavController != null) {
                val destId = loadedNavController.currentDestination?.id
                // Disabling this callback before calling onBackPressed stops it from catching the
                // event again, so the dispatcher falls through to the next enabled handler. It is
                // then re-enabled for later presses.
                if (destId == R.id.settingsFragment) {
                    // Disable the callback
                    this.isEnabled = false
                    // Simulate back pressed event
                    onBackPressedDispatcher.onBackPressed()
                    // Reenable the callback for next time
                    this.isEnabled = true

                    return@addCallback
                }
            }

            // This is also reached before any controller is stored, and in that case back does
            // nothing.
            internalNavController?.navigateUp()
        }
    }
}
