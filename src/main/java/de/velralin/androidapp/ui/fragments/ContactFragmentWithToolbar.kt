/*
 * Wraps ContactFragment in the toolbar wrapper under the contact title. After the base view is
 * created, it tints the wrapper's content container with the settings background colour.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import de.velralin.androidapp.R
import de.velralin.androidapp.ui.fragments.contact.ContactFragment

class ContactFragmentWithToolbar : ToolbarWrapperFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(containerId).setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.setting_background)
        )
    }

    override fun getContentFragment() = ContactFragment()

    override fun getTitle(): String = getString(R.string.contact_app_bar_title)
}
