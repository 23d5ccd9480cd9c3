// Stand-in for the app's API server: one small HTTPS server on a loopback port, holding its state
// in memory and answering from each request. Endpoints are added with route(path) { body -> data };
// a handler's result becomes the "data" of the usual {"ret","errmsg","systime","logid","data"}
// envelope, and an ApiError it throws becomes a non-zero ret.
package com.bytedance.dreamina.stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object AppServer {
    class ApiError(val ret: String, message: String) : Exception(message)

    private val routes = ConcurrentHashMap<String, (JSONObject) -> Any?>()
    private val logIds = AtomicLong()
    private var server: HttpsServer? = null

    /** Favourite item ids, per history record id. */
    val favorites = ConcurrentHashMap<String, MutableSet<String>>()

    /** Effect items marked as liked. */
    val likedEffects: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun route(path: String, handler: (JSONObject) -> Any?) {
        routes[path] = handler
    }

    private val rawRoutes = ConcurrentHashMap<String, (JSONObject) -> JSONObject>()

    /** An endpoint whose handler writes the whole reply, for clients that read another envelope. */
    fun rawRoute(path: String, handler: (JSONObject) -> JSONObject) {
        rawRoutes[path] = handler
    }

    /** Beta features that the user applied for, by feature key. */
    val appliedFeatures: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The app settings that "/service/settings/v3/" serves, by settings key. */
    val settings = ConcurrentHashMap<String, Any>()

    private val cookies = ThreadLocal<String?>()

    /** A cookie of the request being served, for handlers that need the caller's session. */
    fun requestCookie(name: String): String? = cookies.get()?.split(";")
        ?.map { it.trim().split("=", limit = 2) }
        ?.firstOrNull { it.size == 2 && it[0] == name }?.get(1)

    init {
        CommerceEndpoints.install()
        GenerateEndpoints.install()
        RecordEndpoints.install()
        ShareEndpoints.install()
        QueueEndpoints.install()
        PreProcessEndpoints.install()
        AudioEffectEndpoints.install()
        ItemEndpoints.install()
        AssetEndpoints.install()
        HomeEndpoints.install()
        PassportRoutes.install(this)
        rawRoute("/service/settings/v3/") {
            JSONObject().put("message", "success").put("data", JSONObject()
                .put("settings", JSONObject(settings as Map<*, *>))
                .put("settings_time", System.currentTimeMillis() / 1000))
        }
        route("/mweb/v1/mark_favorite_items") { body ->
            val state = body.optInt("state")
            if (state != 1 && state != 2) throw ApiError("1000", "invalid state $state")
            val results = JSONArray()
            val items = body.optJSONArray("item_list") ?: JSONArray()
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                val recordId = item.optString("history_record_id")
                val ids = item.optJSONArray("history_item_id_list") ?: JSONArray()
                val set = favorites.getOrPut(recordId) { ConcurrentHashMap.newKeySet() }
                for (j in 0 until ids.length()) {
                    val id = ids.getString(j)
                    if (state == 1) set.add(id) else set.remove(id)
                    results.put(JSONObject().put("id", id).put("status", 0))
                }
            }
            JSONObject().put("result_list", results)
        }
        route("/mweb/v1/feature_permission") { body ->
            val key = body.optString("feature_key")
            if (key.isEmpty()) throw ApiError("1000", "missing feature_key")
            appliedFeatures.add(key)
            null
        }
        route("/mweb/v1/mark_favorite") { body ->
            val groupId = body.optString("group_id")
            if (groupId.isEmpty()) throw ApiError("1000", "missing group_id")
            when (body.optInt("op")) {
                1 -> likedEffects.add(groupId)
                2 -> likedEffects.remove(groupId)
                else -> throw ApiError("1000", "invalid op")
            }
            null
        }
    }

    /**
     * Starts the server once and returns its host ("127.0.0.1:port") for the API host setting.
     * Its certificate is made at start and the JVM's default trust store is pointed at it.
     */
    @Synchronized
    fun start(): String {
        server?.let { return "127.0.0.1:${it.address.port}" }
        val certificate = HeldCertificate.Builder()
            .addSubjectAlternativeName("127.0.0.1")
            .addSubjectAlternativeName("localhost")
            .build()
        val serverCertificates = HandshakeCertificates.Builder().heldCertificate(certificate).build()
        trust(certificate)
        val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        https.httpsConfigurator = HttpsConfigurator(serverCertificates.sslContext())
        https.createContext("/") { exchange -> serve(exchange) }
        https.start()
        server = https
        return "127.0.0.1:${https.address.port}"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun trust(certificate: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12")
        store.load(null, null)
        store.setCertificateEntry("app-server", certificate.certificate)
        val file = File.createTempFile("app-server-trust", ".p12").apply { deleteOnExit() }
        val password = "app-server".toCharArray()
        file.outputStream().use { store.store(it, password) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", String(password))
    }

    private fun serve(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JSONObject() else JSONObject(text)
            rawRoutes[path]?.let { raw ->
                val bytes = raw(body).toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
                return
            }
            val handler = routes[path]
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1)
                return
            }
            val logId = logIds.incrementAndGet().toString()
            // The commerce code reads the log id as "log_id", the rest of the app as "logid".
            val envelope = JSONObject()
                .put("systime", (System.currentTimeMillis() / 1000).toString())
                .put("logid", logId)
                .put("log_id", logId)
            cookies.set(exchange.requestHeaders.getFirst("Cookie"))
            try {
                val data = handler(body)
                envelope.put("ret", "0").put("errmsg", "success")
                if (data != null) envelope.put("data", data)
            } catch (e: ApiError) {
                envelope.put("ret", e.ret).put("errmsg", e.message)
            }
            val bytes = envelope.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }
}
