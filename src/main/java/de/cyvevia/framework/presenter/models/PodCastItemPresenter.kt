package de.cyvevia.framework.presenter.models

/**
 * The presenter a podcast episode row binds.
 */
class PodCastItemPresenter
