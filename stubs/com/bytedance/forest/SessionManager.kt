// Stand-in for the Forest loader's sessions: ids handed out for open sessions, with their urls.
package com.bytedance.forest

import android.app.Application
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class SessionManager(application: Application) {
    private val sessions = ConcurrentHashMap<String, String>()

    fun openSession(url: String?): String = UUID.randomUUID().toString().also { sessions[it] = url ?: "" }

    fun closeSession(sessionId: String) {
        sessions.remove(sessionId)
    }
}
