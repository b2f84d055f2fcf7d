package de.cyvevia.framework.ui.fragments

import de.renvivex.mvplib.presenter.MVPPresenter
import de.renvivex.mvplib.view.MVPFragment

/**
 * A screen of the framework with its presenter.
 */
abstract class ATopLevelFragment<P : MVPPresenter> : MVPFragment<P>() {

    /**
     * Id of the container this screen hosts child screens in; 0 for none.
     */
    abstract fun getContentContainerId(): Int

    open fun canNavigateBack() = false

    open fun getTitle(): String? = null
}
