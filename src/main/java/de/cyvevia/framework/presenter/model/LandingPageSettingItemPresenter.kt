/*
 * Binds a string setting to a position in a fixed option list: the index starts at the current
 * value's position, or -1 if absent, and each index change writes that option back.
 */
package de.cyvevia.framework.presenter.model

import androidx.databinding.Observable
import androidx.databinding.ObservableInt

import de.cyvevia.framework.core.BR
import de.cyvevia.framework.core.R
import de.cyvevia.framework.persistence.ASettingsObject

class LandingPageSettingItemPresenter(private val options: List<String>, settings: ASettingsObject<String>) :
        SettingsItemPresenter<String>(settings, R.layout.item_settings_landing_page, BR.item) {

    val selectedIndex = ObservableInt(options.indexOf(value))

    init {
        selectedIndex.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Skips -1, the unselected state that indexOf returns.
                selectedIndex.get().takeIf { it > -1 }?.let {
                    value = options[it]
                }
            }

        })
    }
}
