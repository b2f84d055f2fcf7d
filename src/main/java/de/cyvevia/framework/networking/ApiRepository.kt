package de.cyvevia.framework.networking

import android.content.Context

import com.google.gson.GsonBuilder

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit clients of the app's REST APIs.
 */
object ApiRepository {

    private const val TIMEOUT_SECONDS = 30L

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    /**
     * A client of [clazz] against [baseUrl] (which ends with "/"), with Gson and RxJava2 support;
     * [interceptors] see each of its requests.
     */
    @JvmStatic
    fun <T> createRestClient(context: Context, clazz: Class<T>, baseUrl: String, interceptors: List<Interceptor> = emptyList()): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient.newBuilder().apply { interceptors.forEach { addInterceptor(it) } }.build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(clazz)
}
