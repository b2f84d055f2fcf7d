package de.cyvevia.framework.logic

import de.cyvevia.framework.models.IConfig

interface IConfigLogic {
    /**
     * The app's config; [forceUpdate] loads it from the config server first.
     */
    fun getConfig(forceUpdate: Boolean): IConfig?
}
