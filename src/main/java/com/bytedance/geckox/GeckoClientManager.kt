/*
 * Keeps one GeckoClient per access key in a concurrent map and, for a key not in the map, builds a
 * client from the global config if the global manager lists a resource directory for that key.
 * getClient does not store what it builds, while registerClient keeps only the first client given
 * for a key. Any exception while building makes getClient return null.
 */
package com.bytedance.geckox

import java.io.File
import java.util.concurrent.ConcurrentHashMap

object GeckoClientManager {

    private val clients = ConcurrentHashMap<String, GeckoClient>()

    fun getClient(accessKey: String?): GeckoClient? {
        // A null access key skips everything and returns null.
        return accessKey?.run {
            if (clients[accessKey] != null) {
                clients[accessKey]
            } else {
                runCatching {
                    val accessKeyDirs = GeckoGlobalManager.getInstance().getAccessKeyDirs()
                    // This yields null if there is no global config or no directory entry for the
                    // key, so no client is built.
                    GeckoGlobalManager.getInstance().getGlobalConfig()?.takeIf { accessKeyDirs.containsKey(accessKey) }
                        ?.let {
                            GeckoClient.createClient(
                                GeckoConfig.Builder(it.context).apply {
                                    appId(it.appId)
                                    appVersion(it.appVersion)
                                    deviceId(it.deviceId)
                                    netWork(it.netWork)
                                    statisticMonitor(it.statisticMonitor)
                                    host(it.host)
                                }.apply {
                                    allLocalAccessKeys(accessKey)
                                    accessKeys(accessKey)
                                    // The client's resource root is the directory registered for
                                    // this key, which the check above guarantees exists.
                                    resRootDir(File(accessKeyDirs.getValue(accessKey)))
                                }.build()
                            )
                        }
                }.getOrNull()
            }
        }
    }

    fun registerClient(accessKey: String, client: GeckoClient) {
        // If a client is already registered for the key, the new one is ignored and the first
        // stays.
        clients.putIfAbsent(accessKey, client)
    }
}
