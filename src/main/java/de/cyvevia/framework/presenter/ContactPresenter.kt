/*
 * Opens mail and store apps from the contact screen. The addresses are read from the config on
 * every click, so a changed config takes effect without a new presenter.
 */
package de.cyvevia.framework.presenter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import de.renvivex.mvplib.injection.MVPInjector
import de.renvivex.mvplib.presenter.MVPPresenter
import de.cyvevia.framework.models.IContact
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.util.INavigationHandler

/**
 * The contact screen: e-mail to the editors or to the support, and rating the app in the store.
 */
open class ContactPresenter(private val navigationListener: INavigationHandler) : MVPPresenter() {

    /**
     * The contact data of the local config.
     */
    val configContact: IContact?
        get() = MVPInjector.get(IDataModule::class.java).configLogic.getConfig(false)?.contact

    /**
     * Takes the clicked View to fit a click-handler signature; the view itself is not read.
     */
    fun onEditorsEmailClick(view: View) {
        sendMail(configContact?.emailEditors)
    }

    fun onAppSupportClicked(view: View) {
        sendMail(configContact?.emailSupport)
    }

    fun onAppRateClicked(view: View) {
        // Does nothing while no context is attached.
        val context = context ?: return
        try {
            // The market: URI opens an installed store app. When no app handles it, the
            // ActivityNotFoundException leads to the store's web page instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName))
            )
        }
    }

    private fun sendMail(address: String?) {
        val context = context ?: return
        // When the config has no address, the click does nothing.
        if (address == null) return
        try {
            // ACTION_SENDTO with a mailto: URI targets mail apps only; when none is installed, the
            // exception is swallowed and nothing happens.
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
