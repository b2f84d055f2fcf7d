package de.cyvevia.framework.presenter.model

import android.view.View

import de.cyvevia.framework.core.BR
import de.cyvevia.framework.core.R

/**
 * A settings row with a title and a description that acts when clicked.
 */
class LinkSettingsItemPresenter(
    val title: String,
    val description: String,
    val onClickListener: View.OnClickListener
) : SettingsItemPresenter<Boolean>(null, R.layout.item_settings_link, BR.item)
