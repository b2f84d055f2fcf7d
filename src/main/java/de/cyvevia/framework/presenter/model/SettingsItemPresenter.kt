package de.cyvevia.framework.presenter.model

import androidx.databinding.BaseObservable

import de.cyvevia.framework.persistence.ASettingsObject

/**
 * One row of the settings list: its layout, the binding variable that takes this presenter, and
 * the setting's value.
 */
open class SettingsItemPresenter<T>(
    private val settings: ASettingsObject<T>?,
    val layoutId: Int,
    val variableId: Int
) : BaseObservable() {

    private var mValue: T? = settings?.defaultValue

    var value: T?
        get() = mValue
        set(value) {
            mValue = value
            notifyChange()
        }
}
