/*
 * Inflates the contact layout through data binding and binds it to the presenter held in
 * mPresenter, while createPresenter supplies a ContactPresenter built for this fragment.
 */
package de.velralin.androidapp.ui.fragments.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.velralin.androidapp.databinding.FragmentContactBinding
import de.velralin.androidapp.presenter.contact.ContactPresenter

class ContactFragment : de.cyvevia.framework.ui.fragments.ContactFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding = FragmentContactBinding.inflate(inflater)
		// The cast only succeeds while mPresenter is the ContactPresenter returned by
		// createPresenter.
		binding.presenter = mPresenter as ContactPresenter
		return binding.root
	}

	override fun createPresenter() = ContactPresenter(this)
}
