/*
 * Supplies the app configuration and keeps the last restored config in memory. A cached config is
 * returned unless forceUpdate is set. Otherwise the config is restored from the database
 * repository, and only a forced update first fetches it from the API, cleans it and writes it to
 * the database. The returned value therefore always comes from the database, and each restore also
 * copies the show-player-on-startup flag into the settings module.
 */
package de.cyvevia.framework.logic

import android.content.Context
import android.text.TextUtils
import android.util.Log

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.velralin.androidapp.app.ServerAddresses
import de.cyvevia.framework.core.R
import de.cyvevia.framework.models.IConfig
import de.cyvevia.framework.modules.ASettingsModule
import de.cyvevia.framework.networking.IApiConfigRepository
import de.cyvevia.framework.networking.model.ApiConfig
import de.cyvevia.framework.persistence.IDbConfigRepository

import java.io.IOException

class ConfigLogic(val context: Context) : IConfigLogic {
    private var mConfig: IConfig? = null

    @MVPInject
    private lateinit var mApiConfigRepository: IApiConfigRepository
    @MVPInject
    private lateinit var mDbConfigRepository: IDbConfigRepository
    @MVPInject
    private lateinit var mSettingsModule: ASettingsModule

    init {
        MVPInjector.inject(context, this)
    }

    override fun getConfig(forceUpdate: Boolean): IConfig? {
        if (mConfig != null && !forceUpdate) {
            return mConfig
        }

        var apiConfig: ApiConfig? = null

        if (forceUpdate) {
            // The dev URL is used when the settings module enables the dev config.
            val configUrlResId =
                if (mSettingsModule.isDevConfigEnable) R.string.appconfig_url_dev else R.string.appconfig_url
            val url = ServerAddresses.configUrl(context.getString(configUrlResId))
            if (!TextUtils.isEmpty(url)) {
                try {
                    val configCall = mApiConfigRepository.loadConfig(url)
                    // execute() blocks the calling thread. A null body leaves apiConfig null, so
                    // the previously stored config is restored unchanged.
                    apiConfig = configCall.execute().body()
                } catch (e: IOException) {
                    // Only IOException is caught, and a failed load falls back to the stored
                    // config.
                    Log.e(TAG, "Error while loading config from api", e)
                }
            }
        }

        if (apiConfig != null) {
            apiConfig.removeInvalidObjects()
            mDbConfigRepository.writeConfig(context, apiConfig)
        }
        // Restoring can yield null, in which case the settings flag is left untouched.
        mConfig = mDbConfigRepository.restoreConfig(context)
        mConfig?.let {
            mSettingsModule.isShowMiniAudioPlayerOnStartDefault =
                it.showPlayerOnStartup()
        }

        return mConfig
    }

    companion object {
        private val TAG: String = ConfigLogic::class.java.simpleName
    }
}
