/*
 * Builds a fetcher factory whose client lambda returns a newly constructed KmpNetworkClient.
 */
@file:JvmName("KtorNetworkFetcher")

package coil3.network.bytedance

import coil3.network.NetworkFetcher
import coil3.network.bytedance.internal.KmpNetworkClient

fun KmpNetworkFetcherFactory(): NetworkFetcher.Factory {
    return NetworkFetcher.Factory({
        // Expose a KmpClient instance
        KmpNetworkClient()
    })
}
