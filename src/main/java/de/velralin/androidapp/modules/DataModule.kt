/*
 * Configures the data module for this app. It supplies the content API base URL from
 * ServerAddresses, reports no extra API service classes, and exposes push logic that cannot be
 * read.
 */
package de.velralin.androidapp.modules

import android.content.Context

import de.velralin.androidapp.app.ServerAddresses

import de.cyvevia.framework.logic.IPushLogic
import de.cyvevia.framework.modules.ADataModule

class DataModule(context: Context) : ADataModule(context) {
    /**
     * Every read of this property throws NotImplementedError.
     */
    override val pushLogic: IPushLogic
        get() = throw NotImplementedError("An operation is not implemented: not implemented")

    /**
     * Same address as in RestClientProvider, both read from ServerAddresses.
     */
    override val baseUrl: String
        get() = ServerAddresses.contentApiBaseUrl

    override fun getExternalApiServices(): List<Class<*>>? {
        return null
    }
}
