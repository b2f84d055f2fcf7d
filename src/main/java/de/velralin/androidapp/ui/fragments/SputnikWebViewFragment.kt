/*
 * Shows a WebView inside a NestedScrollView, binds the inherited presenter to the layout, and
 * saves and restores page state plus scroll offset through a view state delegate. On restore it
 * waits until the web client reports it is initialized, then restores the WebView state, loads the
 * start URL if no page came back, and reapplies the scroll offset once layout settles. Opening a
 * link in another fragment navigates to the level-two destination with that URL.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.cyvevia.framework.ui.fragments.WebViewFragment
import de.velralin.androidapp.ui.utils.addViewStateDelegate
import de.velralin.androidapp.BR
import de.velralin.androidapp.R

class SputnikWebViewFragment : WebViewFragment() {

    private val args: SputnikWebViewFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_nested_web_view, container, false)
        mBinding = DataBindingUtil.bind(rootView)
        // data binding variable id of the presenter
        mBinding?.setVariable(BR.presenter, mPresenter)

        initWebViewClient(rootView, webView == null)
        // Comes from the navigation argument, which is 1 when absent.
        maxLinkOpenUntilSwitch = args.linkUntilSwitch

        val returnView: View? = mBinding?.root
        webView?.let { webView ->
            val restoreStateAction = { state: WebViewFragment.ViewState ->
                isWebClientInitialized().subscribe {
                    // Restoring only on a true emission keeps restoreState from running before the
                    // web client is set up.
                    if (it == true) {
                        webView.restoreState(state.webViewState)
                        // A null originalUrl after restoring means the saved bundle held no page,
                        // so the start URL is loaded instead.
                        if (webView.originalUrl == null) loadUrl(mStartUrl)
                        setDarkModeIfNeeded()
                        restoreScrollPosition(webView, state.scrollY)
                    }
                }
            }
            val saveStateAction = {
                val bundle = Bundle()
                webView.saveState(bundle)
                WebViewFragment.ViewState(getScrollPosition(webView), bundle)
            }
            (returnView as ViewGroup).addViewStateDelegate(saveStateAction) { restoreStateAction(it) }
        }

        return returnView
    }

    /**
     * Reapplies the offset on every layout pass, because scrollTo is clamped to the current
     * content height, which grows as the page loads. The listener removes itself once the offset
     * holds, or loading has finished and a non-zero height is unchanged since the previous pass,
     * or on the twelfth pass.
     */
    internal fun restoreScrollPosition(webView: WebView, scrollPosition: Int) {
        var lastHeight = 0
        var iterations = 0
        webView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                        oldRight: Int, oldBottom: Int) {
                setScrollPosition(webView, scrollPosition)
                val scrollPositionSet = getScrollPosition(webView) == scrollPosition
                val loadingFinished = !mPresenter.mLoading.get()
                val heightStable = webView.height == lastHeight && webView.height > 0
                val breakDueToEndlessLayoutChanges = iterations++ > 10 // prevent loop to avoid endless loop
                lastHeight = webView.height

                // && binds tighter than ||, so loadingFinished and heightStable must both hold for
                // that branch.
                if (scrollPositionSet || loadingFinished && heightStable || breakDueToEndlessLayoutChanges) {
                    v.removeOnLayoutChangeListener(this)
                }
            }
        })
    }

    private fun getScrollPosition(webView: WebView): Int {
        // The direct parent must be the NestedScrollView, or this cast throws ClassCastException.
        val nestedScrollView: NestedScrollView = webView.parent as NestedScrollView
        return nestedScrollView.scrollY
    }

    private fun setScrollPosition(webView: WebView, scroll: Int) {
        val nestedScrollView: NestedScrollView = webView.parent as NestedScrollView
        nestedScrollView.scrollTo(0, scroll)
    }

    override fun openLinkInAnotherFragment(url: String) {
        super.openLinkInAnotherFragment(url)
        // The base implementation runs first, then the URL becomes the argument of the level-two
        // destination.
        findNavController().navigate(SputnikWebViewFragmentDirections.actionFragmentActionToFragmentActionLev2(url))
    }
}
