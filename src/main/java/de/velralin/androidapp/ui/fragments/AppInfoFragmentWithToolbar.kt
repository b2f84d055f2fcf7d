/*
 * Shows an information screen inside the toolbar wrapper, with a title taken from string
 * resources. The nested fragment supplies the content: it builds its presenter in createPresenter
 * and binds it into the inflated layout.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.cyvevia.framework.presenter.AppInfoPresenter
import de.cyvevia.framework.ui.fragments.AppInfoFragment
import de.velralin.androidapp.R
import de.velralin.androidapp.databinding.FragmentAppInfoBinding

class AppInfoFragmentWithToolbar : ToolbarWrapperFragment() {
    override fun getContentFragment() = AppInfoFragmentInternal()

    override fun getTitle() = getString(R.string.menu_information)

    class AppInfoFragmentInternal : AppInfoFragment() {
        override fun createPresenter() = AppInfoPresenter(this)

        // The binding is inflated without the container, and mPresenter is assigned to it before
        // the root view is returned.
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return FragmentAppInfoBinding.inflate(inflater).apply {
                presenter = mPresenter
            }.root
        }

        override fun getContentContainerId() = 0
    }
}
