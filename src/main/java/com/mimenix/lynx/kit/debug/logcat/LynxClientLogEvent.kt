/*
 * Holds one client log entry for a container and exposes it through the shared event members: the
 * id serves as level, the name as summary and the params as JSON data. Equality and hashing cover
 * all five values, so two entries match only when id, container, name, time and params all agree.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.view.View
import org.json.JSONObject

/**
 * Unless given, the id is a fresh value from View.generateViewId and the time is the clock at
 * construction, so two events built with the same name and params still differ.
 */
internal class LynxClientLogEvent(
    eventId: Int = View.generateViewId(),
    containerID: String,
    name: String,
    time: Long = System.currentTimeMillis(),
    params: JSONObject?
) : LogcatEvent(LogcatEventType.CLIENT), ILynxViewEvent {

    private var eventId: Int
    private var containerId: String
    private var name: String
    private var time: Long
    private var params: JSONObject?

    init {
        this.eventId = eventId
        this.containerId = containerID
        this.name = name
        this.time = time
        this.params = params
    }

    override val containerID: String get() = containerId

    /**
     * Level carries the event id, and toString labels it as id.
     */
    override val level: Int get() = this.eventId

    override val summary: String get() = this.name

    override fun buildJsonData(): JSONObject? = this.params

    override val timestamp: Long get() = this.time

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxClientLogEvent) return false

        if (this.level != other.level) return false
        if (this.containerID != other.containerID) return false
        if (this.summary != other.summary) return false
        if (this.timestamp != other.timestamp) return false
        if (this.buildJsonData() != other.buildJsonData()) return false


        return true
    }

    /**
     * Mixes the same five values as equals; a null params adds 0 through Kotlin's nullable
     * hashCode.
     */
    override fun hashCode(): Int {
        var result = this.level.hashCode()
        result = 31 * result + this.containerID.hashCode()
        result = 31 * result + this.summary.hashCode()
        result = 31 * result + this.timestamp.hashCode()
        result = 31 * result + this.buildJsonData().hashCode()

        return result
    }

    override fun toString(): String {
        return "LynxClientLogEvent(" +
                "id=" + this.level +
                ", containerID=" + this.containerID +
                ", name=" + this.name +
                ", time=" + this.time +
                ", params=" + this.params +
                ")"
    }
}
