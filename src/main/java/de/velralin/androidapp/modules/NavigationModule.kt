package de.velralin.androidapp.modules

import android.content.Context
import android.net.Uri

import de.cyvevia.framework.interfaces.IOnMenuEntryClickListener
import de.cyvevia.framework.modules.impl.ARightMenuNavigationModule
import de.velralin.androidapp.R
import de.velralin.androidapp.presenter.NavigationPresenter

import java.net.URLEncoder

/**
 * Sets up right-menu navigation with the main activity layout and a NavigationPresenter built
 * around the given menu click callback. Internal web links are turned into an in-app detail route.
 */
class NavigationModule() : ARightMenuNavigationModule<NavigationPresenter>() {

    override fun createPresenter(callback: IOnMenuEntryClickListener) = NavigationPresenter(callback)
    override val layoutId = R.layout.activity_main

    /**
     * Internal links are opened in the app; all other links go to the base handling.
     */
    override fun openWebLink(context: Context, uri: Uri, internal: Boolean) {
        if (internal) {
            navigateTo(
                Uri.parse("/action/detail/" + URLEncoder.encode(uri.toString(), "UTF-8"))
            )
        } else {
            super.openWebLink(context, uri, false)
        }
    }
}
