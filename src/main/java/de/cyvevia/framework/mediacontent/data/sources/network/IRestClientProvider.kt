/*
 * Creates an implementation of a given API interface for the network data sources.
 */
package de.cyvevia.framework.mediacontent.data.sources.network

interface IRestClientProvider {

    fun <T> createRestClient(clazz: Class<T>): T

}
