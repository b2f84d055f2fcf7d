package de.cyvevia.framework.persistence

import android.content.Context

import de.cyvevia.framework.models.IConfig
import de.cyvevia.framework.networking.model.ApiConfig

/**
 * The config stored on the device.
 */
interface IDbConfigRepository {
    fun writeConfig(context: Context, config: ApiConfig)

    /**
     * The stored config, or null when none was stored.
     */
    fun restoreConfig(context: Context): IConfig?
}
