package de.cyvevia.framework.ui.fragments

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.logic.ILinkLogic
import de.cyvevia.framework.presenter.WebViewPresenter
import de.cyvevia.framework.util.ConnectivityHelper
import de.cyvevia.framework.util.IScrollToTheTopHandler
import de.cyvevia.framework.core.BR
import de.cyvevia.framework.webview.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.parcelize.Parcelize

/**
 * Shows the web page of the "bundle.arg.url" argument. Pull to refresh reloads it; without a
 * connection or on a server error the matching view shows instead. Web links open in place, the
 * [maxLinkOpenUntilSwitch]th one in another screen ([openLinkInAnotherFragment]); other links go
 * to the link logic.
 */
open class WebViewFragment : ATopLevelFragment<WebViewPresenter>(), IScrollToTheTopHandler {

    protected var mBinding: ViewDataBinding? = null

    var webView: WebView? = null
        private set

    protected val mStartUrl: String
        get() = arguments?.getString(BUNDLE_ARG_URL) ?: ""

    /**
     * How many links open in this screen before one opens in another screen; 0 keeps all here.
     */
    protected var maxLinkOpenUntilSwitch = 0

    private var linksOpened = 0

    private val webClientInitialized = BehaviorSubject.createDefault(false)

    override fun createPresenter() = WebViewPresenter()

    override fun getContentContainerId() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_nested_web_view, container, false)
        mBinding = DataBindingUtil.bind(rootView)
        mBinding?.setVariable(BR.presenter, mPresenter)
        initWebViewClient(rootView, true)
        return rootView
    }

    /**
     * Takes the web view of [rootView] and sets it up; [loadStartUrl] loads the start page.
     */
    protected fun initWebViewClient(rootView: View, loadStartUrl: Boolean) {
        val webView = rootView.findViewById<WebView>(R.id.webview)
        this.webView = webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mPresenter.mLoading.set(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                mPresenter.mLoading.set(false)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != false) showError()
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                if (request?.isForMainFrame != false && (errorResponse?.statusCode ?: 0) >= 500) showError()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                handleLink(request?.url?.toString())
        }
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.setOnRefreshListener { loadUrl(webView.url ?: mStartUrl) }
        webClientInitialized.onNext(true)
        if (loadStartUrl) {
            setDarkModeIfNeeded()
            loadUrl(mStartUrl)
        }
    }

    fun isWebClientInitialized(): Observable<Boolean> = webClientInitialized

    fun loadUrl(url: String) {
        val context = context ?: return
        mPresenter.mIsServerError.set(false)
        val online = ConnectivityHelper.isOnline(context)
        mPresenter.mHasNoConnectionError.set(!online)
        if (online) webView?.loadUrl(url)
    }

    private fun showError() {
        mPresenter.mLoading.set(false)
        context?.let {
            if (ConnectivityHelper.isOnline(it)) mPresenter.mIsServerError.set(true) else mPresenter.mHasNoConnectionError.set(true)
        }
    }

    /**
     * Returns whether this screen took the link away from the web view.
     */
    private fun handleLink(url: String?): Boolean {
        url ?: return false
        if (!url.startsWith("http")) {
            MVPInjector.get(ILinkLogic::class.java).openLink(context, url, false)
            return true
        }
        if (maxLinkOpenUntilSwitch > 0 && ++linksOpened >= maxLinkOpenUntilSwitch) {
            linksOpened = 0
            openLinkInAnotherFragment(url)
            return true
        }
        return false
    }

    /**
     * Called for the link that opens in another screen; subclasses navigate there.
     */
    open fun openLinkInAnotherFragment(url: String) {
    }

    protected fun setDarkModeIfNeeded() {
        val night = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView?.settings?.forceDark = if (night) android.webkit.WebSettings.FORCE_DARK_ON else android.webkit.WebSettings.FORCE_DARK_OFF
        }
    }

    override fun scrollToTheTop() {
        (webView?.parent as? NestedScrollView)?.smoothScrollTo(0, 0) ?: webView?.scrollTo(0, 0)
    }

    /**
     * What a web view screen keeps over a recreation: the scroll position and the web view's state.
     */
    @Parcelize
    class ViewState(val scrollY: Int, val webViewState: Bundle) : Parcelable

    companion object {
        const val BUNDLE_ARG_URL = "bundle.arg.url"

        @JvmStatic
        fun createBundle(url: String) = Bundle().apply { putString(BUNDLE_ARG_URL, url) }
    }
}
