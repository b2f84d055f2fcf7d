package de.cyvevia.framework.presenter

import de.renvivex.mvplib.presenter.MVPPresenter
import de.cyvevia.framework.util.INavigationHandler

/**
 * Presenter of a framework screen; [navigationHandler] is the activity or fragment hosting it.
 */
open class BaseFragmentPresenter(protected val navigationHandler: INavigationHandler?) : MVPPresenter()
