package de.cyvevia.framework.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * A bottom tab's nav graph, the start arguments of the graph, and what a re-selection of the tab
 * does.
 */
class NavGraphIdBundleModel(
    val navGraphId: Int,
    val bundle: Bundle? = null,
    val onTabItemClicked: (NavHostFragment, NavController) -> Unit = { _, _ -> }
)
