package de.cyvevia.framework.ui.fragments

import androidx.navigation.fragment.findNavController
import de.cyvevia.framework.presenter.ContactPresenter
import de.cyvevia.framework.util.INavigationHandler

/**
 * The contact screen; the app supplies its layout and presenter.
 */
abstract class ContactFragment : ATopLevelFragment<ContactPresenter>(), INavigationHandler {

    override fun getContentContainerId() = 0

    override fun navigateBack() = findNavController().navigateUp()
}
