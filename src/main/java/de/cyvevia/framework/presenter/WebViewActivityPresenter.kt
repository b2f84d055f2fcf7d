package de.cyvevia.framework.presenter

import androidx.databinding.ObservableBoolean
import de.renvivex.mvplib.presenter.MVPPresenter

/**
 * The web view activity's bar: back goes back in the page history, close leaves the screen.
 */
open class WebViewActivityPresenter(private val view: IViewInteraction) : MVPPresenter() {
    @JvmField
    val mCanNavigateBack = ObservableBoolean(false)

    fun onNavigateBack() {
        if (!view.navigateBack()) view.close()
        mCanNavigateBack.set(view.canNavigateBack())
    }

    fun onClose() {
        view.close()
    }

    interface IViewInteraction {
        /**
         * Returns false when there is no page to go back to.
         */
        fun navigateBack(): Boolean

        fun canNavigateBack(): Boolean

        fun close()
    }
}
