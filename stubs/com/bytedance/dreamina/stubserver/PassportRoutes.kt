// Stand-in for the passport (sign-in) server and the app API's user update, served by AppServer:
// users and their sessions are held in memory. A session is the "sessionid" cookie of a request.
package com.bytedance.dreamina.stubserver

import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object PassportRoutes {
    class User(val uid: Long, var name: String) {
        val secUid = "sec_$uid"
        var birthday = ""
        /** set while a deletion of the account waits; the token withdraws it */
        var closeToken: String? = null

        fun toJson(session: String?): JSONObject = JSONObject()
            .put("user_id", uid)
            .put("sec_user_id", secUid)
            .put("screen_name", name)
            .put("avatar_url", "")
            .put("birthday", birthday)
            .apply { if (session != null) put("session_key", session) }
    }

    /** The region domain of each account, by "type:value" (2:e-mail, 1:mobile, ...). */
    val regions = ConcurrentHashMap<String, String>()

    private val ids = AtomicLong(7000)
    val users = ConcurrentHashMap<Long, User>()
    val sessions = ConcurrentHashMap<String, Long>()

    /** Makes a user with an open session; the reply is what a login gives. */
    fun signUp(name: String): JSONObject {
        val user = User(ids.incrementAndGet(), name)
        users[user.uid] = user
        val session = UUID.randomUUID().toString()
        sessions[session] = user.uid
        return user.toJson(session)
    }

    /** Asks for the deletion of the user's account; the token withdraws it. */
    fun requestClose(uid: Long): String {
        val token = UUID.randomUUID().toString()
        users.getValue(uid).closeToken = token
        return token
    }

    private fun sessionUser(): Pair<String, User> {
        val session = AppServer.requestCookie("sessionid")
            ?: throw AppServer.ApiError("1", "session expired")
        val user = sessions[session]?.let { users[it] } ?: throw AppServer.ApiError("1", "session expired")
        return session to user
    }

    fun install(server: AppServer) {
        server.route("/passport/user/logout/") { _ ->
            sessions.remove(sessionUser().first)
            JSONObject()
        }
        server.route("/passport/user/info/") { _ ->
            sessionUser().second.toJson(null)
        }
        server.route("/passport/cancel/close_account/") { body ->
            val token = body.optString("captcha")
            val user = users.values.firstOrNull { token.isNotEmpty() && it.closeToken == token }
                ?: throw AppServer.ApiError("1002", "no deletion waits for this token")
            user.closeToken = null
            JSONObject()
        }
        server.route("/passport/region/lookup/") { body ->
            val domain = regions["${body.optInt("type")}:${body.optString("value")}"]
                ?: throw AppServer.ApiError("1003", "account not found in any region")
            JSONObject().put("domain", domain)
        }
        server.route("/mweb/v1/update_user") { body ->
            val user = sessionUser().second
            val changed = mutableListOf<String>()
            body.optString("birthday").takeIf { it.isNotBlank() }?.let { user.birthday = it; changed += "birthday" }
            body.optString("name").takeIf { it.isNotBlank() }?.let { user.name = it; changed += "name" }
            if (changed.isEmpty()) throw AppServer.ApiError("1000", "nothing to update")
            JSONObject().put("message", "updated ${changed.joinToString(",")}")
        }
    }
}
