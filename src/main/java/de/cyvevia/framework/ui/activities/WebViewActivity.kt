/*
 * onCreate attaches the presenter, lets the subclass build its bindings and, on a fresh start,
 * puts the web fragment in place. The presenter's back and close actions call back into this
 * activity through IViewInteraction, which asks the fragment's web view about its history.
 */
package de.cyvevia.framework.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.cyvevia.framework.presenter.WebViewActivityPresenter
import de.cyvevia.framework.ui.fragments.WebViewFragment
import de.cyvevia.framework.webview.R

/**
 * Shows the page of the "extra.url" extra in a [WebViewFragment] below a bar with back and close.
 * Subclasses set the content view with the bar in [initBindings].
 */
abstract class WebViewActivity : AppCompatActivity(), WebViewActivityPresenter.IViewInteraction {

    protected lateinit var mPresenter: WebViewActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()
        mPresenter.attach(this, this)
        initBindings()
        // After recreation the FragmentManager restores the fragment, so adding it again would
        // duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.web_content, WebViewFragment().apply {
                    // A missing URL extra becomes an empty string.
                    arguments = WebViewFragment.createBundle(intent.getStringExtra(EXTRA_URL) ?: "")
                })
                .commitNow()
        }
    }

    override fun onDestroy() {
        mPresenter.detach()
        super.onDestroy()
    }

    abstract fun initBindings()

    open fun createPresenter() = WebViewActivityPresenter(this)

    private val webView
        get() = (supportFragmentManager.findFragmentById(R.id.web_content) as WebViewFragment?)?.webView

    override fun navigateBack(): Boolean {
        // With no fragment or web view this returns false, and the presenter then closes the
        // activity.
        val webView = webView ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    /**
     * False while the fragment or its web view is absent.
     */
    override fun canNavigateBack() = webView?.canGoBack() == true

    override fun close() = finish()

    companion object {
        const val EXTRA_URL = "extra.url"
    }
}
