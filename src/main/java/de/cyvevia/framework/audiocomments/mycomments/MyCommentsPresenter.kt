/*
 * Presenter subclass that only passes an optional navigation handler on to its base.
 */
package de.cyvevia.framework.audiocomments.mycomments

import de.cyvevia.framework.presenter.BaseFragmentPresenter
import de.cyvevia.framework.util.INavigationHandler

class MyCommentsPresenter(navigationHandler: INavigationHandler?) : BaseFragmentPresenter(navigationHandler)
