/*
 * Subclasses the framework web view presenter, passing the view interaction through unchanged.
 */
package de.velralin.androidapp.presenter

class WebViewActivityPresenter(view: de.cyvevia.framework.presenter.WebViewActivityPresenter.IViewInteraction) : de.cyvevia.framework.presenter.WebViewActivityPresenter(view)
