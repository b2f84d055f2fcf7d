package de.cyvevia.framework.ui.fragments

import de.cyvevia.framework.presenter.AppInfoPresenter

/**
 * The app info screen; the app supplies its layout.
 */
abstract class AppInfoFragment : ATopLevelFragment<AppInfoPresenter>()
