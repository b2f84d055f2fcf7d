package de.cyvevia.framework.presenter

import de.renvivex.mvplib.presenter.MVPPresenter
import de.cyvevia.framework.util.INavigationHandler

/**
 * Presenter of a framework screen that may be given a handler for back navigation.
 */
open class BaseFragmentPresenter(navigationHandler: INavigationHandler?) : MVPPresenter()
