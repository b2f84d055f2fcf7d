/*
 * Builds a REST client for any requested interface type by passing the context and the content API
 * base URL from ServerAddresses to ApiRepository.
 */
package de.velralin.androidapp.app

import android.content.Context

import de.cyvevia.framework.mediacontent.data.sources.network.IRestClientProvider
import de.cyvevia.framework.networking.ApiRepository

/**
 * Creates REST clients against the app's API base URL.
 */
class RestClientProvider(private val context: Context) : IRestClientProvider {
    override fun <T : Any?> createRestClient(clazz: Class<T>): T {
        return ApiRepository.createRestClient(context, clazz, ServerAddresses.contentApiBaseUrl)
    }
}
