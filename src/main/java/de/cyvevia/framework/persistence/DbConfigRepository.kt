/*
 * Keeps the config as one JSON string in private shared preferences and reads it back with Gson
 * into an ApiConfig.
 */
package de.cyvevia.framework.persistence

import android.content.Context

import com.google.gson.Gson

import de.cyvevia.framework.models.IConfig
import de.cyvevia.framework.networking.model.ApiConfig

/**
 * Stores the config as JSON in the app's shared preferences.
 */
class DbConfigRepository : IDbConfigRepository {

    private val gson = Gson()

    override fun writeConfig(context: Context, config: ApiConfig) {
        // commit writes synchronously, so the config is on disk when this returns, at the cost of
        // blocking the calling thread.
        preferences(context).edit().putString(KEY_CONFIG, gson.toJson(config)).commit()
    }

    /**
     * Null when nothing was stored. Otherwise the JSON is parsed into an ApiConfig, so it must
     * match that class's field names.
     */
    override fun restoreConfig(context: Context): IConfig? =
        preferences(context).getString(KEY_CONFIG, null)?.let { gson.fromJson(it, ApiConfig::class.java) }

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES = "config"
        private const val KEY_CONFIG = "config.json"
    }
}
