package de.velralin.androidapp.ui.utils

import android.net.Uri

import de.cyvevia.framework.navigation.NavControllerScreenNavigator
import de.cyvevia.framework.navigation.NavGraphIdBundleModel

/**
 * Collects information for creating a tab bar item corresponding to a [de.cyvevia.framework.models.IDynamicMenuEntry]
 *
 * @param uri The uri mapped to the tab's nav graph
 * @param navGraphId The id of the navGraph
 * @param title Title of the corresponding tab item
 * @param iconId The icon id of the corresponding tab item
 */
class DynamicMenuEntryInfo(
    val uri: Uri,
    val navGraphId: Int,
    val title: String,
    val iconId: Int,
    val childUriHandlers: Collection<NavControllerScreenNavigator.NavControllerScreenUriHandler>,
    val navGraphIdBundleModel: NavGraphIdBundleModel
)
