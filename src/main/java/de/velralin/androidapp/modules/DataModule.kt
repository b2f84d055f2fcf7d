package de.velralin.androidapp.modules

import android.content.Context

import de.cyvevia.framework.logic.IPushLogic
import de.cyvevia.framework.modules.ADataModule

class DataModule(context: Context) : ADataModule(context) {
    override val pushLogic: IPushLogic
        get() = throw NotImplementedError("An operation is not implemented: not implemented")

    /**
     * Same string as in RestClientProvider. Keep both in step.
     */
    override val baseUrl: String
        get() = "https://api.example/api/v1/"

    /**
     * Null here means this module supplies no external API service classes.
     */
    override fun getExternalApiServices(): List<Class<*>>? {
        return null
    }
}
