/*
 * Registers the app's data, settings and tracking modules with MVPInjector, plus a config logic
 * that always returns one config parsed from JSON. This lets screen tests run without a config
 * server. Tests call register again with an edited copy of CONFIG to change what the modules see.
 */
package de.velralin.androidapp

import android.content.Context
import com.google.gson.Gson
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.logic.IConfigLogic
import de.cyvevia.framework.modules.ASettingsModule
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.modules.ISettingsModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.networking.model.ApiConfig
import de.velralin.androidapp.modules.DataModule
import de.velralin.androidapp.modules.SettingsModule
import de.velralin.androidapp.modules.TrackingModule

/**
 * The app's own modules for the shell's screen tests, with a config as the config server sends it.
 */
object ShellTestModules {
    /**
     * Tests edit this text by string replacement on "\"trackingProviders\"" and on the openings of
     * the two entry lists, so each of those must occur exactly once.
     */
    const val CONFIG = """{
      "dynamicMenuEntries": [
        {"target": "WEB_VIEW", "title": "Impressum", "url": "https://www.broadcaster.example/impressum.html"},
        {"target": "INFO", "title": "App-Info", "url": "-"},
        {"target": "CONTACT", "title": "Kontakt", "url": "-"},
        {"target": "SETTINGS", "title": "Einstellungen", "url": "-"}],
      "bottomNavigationEntries": [
        {"target": "WEB_VIEW", "title": "Action", "url": "https://www.broadcaster.example/home/index.html"}],
      "trackingProviders": ["ati"],
      "atiConfig": {"log": "logp"},
      "contact": {"emailEditors": "redaktion@broadcaster.example", "emailSupport": "support@broadcaster.example",
                  "numberWhatsApp": "4912345"}}"""

    fun register(context: Context, config: String = CONFIG) {
        // The JSON is parsed once per register call. getConfig then returns that same object
        // whatever forceUpdate says.
        val apiConfig = Gson().fromJson(config, ApiConfig::class.java)
        MVPInjector.register(IConfigLogic::class.java) { object : IConfigLogic {
            override fun getConfig(forceUpdate: Boolean) = apiConfig
        } }
        MVPInjector.register(IDataModule::class.java) { DataModule(context) }
        // One lambda serves both the abstract and the interface type, so a lookup under either
        // name reaches SettingsModule.
        MVPInjector.register(ASettingsModule::class.java, ISettingsModule::class.java) { SettingsModule(context) }
        MVPInjector.register(ITrackingModule::class.java) { TrackingModule() }
    }
}
