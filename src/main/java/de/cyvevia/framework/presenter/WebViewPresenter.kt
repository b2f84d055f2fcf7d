package de.cyvevia.framework.presenter

import androidx.databinding.ObservableBoolean
import de.renvivex.mvplib.presenter.MVPPresenter

/**
 * State of a web view screen: loading, no connection, or an error from the server.
 */
open class WebViewPresenter : MVPPresenter() {
    @JvmField
    val mLoading = ObservableBoolean(false)

    @JvmField
    val mHasNoConnectionError = ObservableBoolean(false)

    @JvmField
    val mIsServerError = ObservableBoolean(false)
}
