/*
 * Shows a WebViewFragment under the toolbar, hands it this fragment's own arguments unchanged, and
 * takes the toolbar title from those arguments.
 */
package de.velralin.androidapp.ui.fragments

import androidx.navigation.fragment.navArgs
import de.cyvevia.framework.ui.fragments.WebViewFragment

class WebViewFragmentWithToolbar : ToolbarWrapperFragment() {
    override fun getContentFragment() = WebViewFragment().apply { arguments = this@WebViewFragmentWithToolbar.requireArguments() }

    private val args: WebViewFragmentWithToolbarArgs by navArgs()
    override fun getTitle(): String = args.bundleArgTitle

}
