// Stand-in for the passport (sign-in) server and the app API's user update, served by AppServer:
// users and their sessions are held in memory. A session is the "sessionid" cookie of a request.
package com.bytedance.dreamina.stubserver

import org.json.JSONObject
import java.security.SecureRandom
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
    private val codes = SecureRandom()
    val users = ConcurrentHashMap<Long, User>()
    val sessions = ConcurrentHashMap<String, Long>()

    /** The session opened last: the device's, while it stays open (this server serves one device). */
    @Volatile
    private var lastSession: String? = null

    /** The last login code mailed to each e-mail address: what its owner reads. */
    val mailbox = ConcurrentHashMap<String, String>()

    /** The e-mail address of each login code not used yet. */
    private val tickets = ConcurrentHashMap<String, String>()

    /** The user of each e-mail address; made at its first login. */
    val emailUsers = ConcurrentHashMap<String, Long>()

    /** The user of each platform account, by "platform:open_id"; made at its first login. */
    val platformUsers = ConcurrentHashMap<String, Long>()

    /** Makes a user with an open session; the reply is what a login gives. */
    fun signUp(name: String): JSONObject {
        val user = User(ids.incrementAndGet(), name)
        users[user.uid] = user
        return user.toJson(open(user.uid))
    }

    /** Opens a session of user [uid]. */
    private fun open(uid: Long): String {
        val session = UUID.randomUUID().toString()
        sessions[session] = uid
        lastSession = session
        return session
    }

    /**
     * The signed-in user whose data a request reads, for the app server's other endpoints: the user of the request's
     * "sessionid" cookie; for a request without one (the app's commerce and generate calls send none) or a call outside
     * a request, the user of the device's session (the one opened last) while it is open. Null when signed out.
     */
    fun currentUser(): Long? {
        val session = AppServer.requestCookie("sessionid")?.takeIf { it.isNotEmpty() } ?: lastSession ?: return null
        return sessions[session]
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
        server.route("/passport/auth/login/") { body ->
            val platform = body.optString("platform")
            val openId = body.optString("open_id")
            if (platform.isEmpty() || openId.isEmpty()) throw AppServer.ApiError("1001", "no platform account")
            if (listOf("code", "access_token", "id_token").all { body.optString(it).isEmpty() }) {
                throw AppServer.ApiError("1004", "no platform authorization")
            }
            val uid = platformUsers.getOrPut("$platform:$openId") {
                User(ids.incrementAndGet(), openId).also { users[it.uid] = it }.uid
            }
            users.getValue(uid).toJson(open(uid))
        }
        server.route("/passport/email/send_code/") { body ->
            val email = body.optString("email").trim().lowercase()
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+"))) throw AppServer.ApiError("1005", "invalid e-mail address")
            val code = "%06d".format(codes.nextInt(1_000_000))
            mailbox.put(email, code)?.let { tickets.remove(it) }
            tickets[code] = email
            JSONObject()
        }
        server.route("/passport/email/login/") { body ->
            val email = tickets.remove(body.optString("ticket")) ?: throw AppServer.ApiError("1006", "invalid or used login code")
            mailbox.remove(email)
            val uid = emailUsers.getOrPut(email) {
                User(ids.incrementAndGet(), email.substringBefore("@")).also { users[it.uid] = it }.uid
            }
            users.getValue(uid).toJson(open(uid))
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
