package de.velralin.androidapp.app

import android.content.Context

import de.cyvevia.framework.mediacontent.data.sources.network.IRestClientProvider
import de.cyvevia.framework.networking.ApiRepository

/**
 * Creates REST clients against the app's API base URL.
 */
class RestClientProvider(private val context: Context) : IRestClientProvider {
    override fun <T : Any?> createRestClient(clazz: Class<T>): T {
        // This URL repeats DataModule.baseUrl, so both must be changed together.
        return ApiRepository.createRestClient(context, clazz, "https://api.example/api/v1/")
    }
}
