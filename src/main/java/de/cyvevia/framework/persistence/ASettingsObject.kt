package de.cyvevia.framework.persistence

import de.cyvevia.framework.presenter.model.SettingsItemPresenter

/**
 * A setting shown in the settings list, stored under [key] with [defaultValue] until set.
 */
abstract class ASettingsObject<T>(val defaultValue: T, val key: String) {

    abstract fun createItemPresenter(): SettingsItemPresenter<T>
}
