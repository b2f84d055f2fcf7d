/*
 * Shows a web page in the framework web view activity with the app's own layout, toolbar title and
 * presenter. Callers build the launching intent with createIntent, which stores the URL and the
 * page title as extras. During binding the title extra is copied into the toolbar. On Android M
 * and later the status bar gets the action bar color.
 */
package de.velralin.androidapp.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import de.cyvevia.framework.ui.activities.WebViewActivity
import de.velralin.androidapp.R
import de.velralin.androidapp.databinding.ActivityWebViewBinding
import de.velralin.androidapp.presenter.WebViewActivityPresenter

class WebViewActivityWrapper: WebViewActivity() {


    companion object {

        const val EXTRA_PAGE_TITLE = "extra.page.title"

        /**
         * The URL is stored under a literal key, and the title under the constant that
         * initBindings reads back.
         */
        fun createIntent(context: Context?, url: String?, title: String): Intent {
            return Intent(context, WebViewActivityWrapper::class.java).apply {
                putExtra("extra.url", url)
                putExtra(EXTRA_PAGE_TITLE, title)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initBindings() {
        val binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.apply {

            //TOOLBAR
            root.findViewById<View>(R.id.part_action_bar).rootView.findViewById<TextView>(R.id.appBarTitle).apply {
                // A missing extra or missing extras bundle leaves the title empty.
                text = intent.extras?.getString(EXTRA_PAGE_TITLE) ?: ""
            }
            //END TOOLBAR

            presenter = mPresenter as WebViewActivityPresenter


            // The check is needed because getColor(int) on the activity only exists from API level
            // 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.statusBarColor = getColor(R.color.partActionBarBackground)
            }
        }

    }

    /**
     * The framework calls this to create the presenter. initBindings casts mPresenter to this app
     * subclass, so the two must stay the same type.
     */
    override fun createPresenter(): de.cyvevia.framework.presenter.WebViewActivityPresenter {
        return WebViewActivityPresenter(this)
    }


}
