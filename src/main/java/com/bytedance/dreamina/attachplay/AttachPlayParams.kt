/*
 * Holds, in plain mutable fields, what a list item hands to the attached player, filled through
 * setters before the player reads it. The JSON extra and the keyed extras map are separate stores:
 * setExtra and getExtra() use the JSON object, while putExtra, putString, getExtra(key) and
 * getString use the map.
 */
package com.bytedance.dreamina.attachplay

import org.json.JSONObject

/**
 * What an item asks of the player: the proxy and event handler classes, its play key (the tag),
 * what to play and how. It may play when a proxy class is set and it is attachable or forced.
 */
class AttachPlayParams {
    /**
     * The item's play key; getTag and getPlayKey both return it.
     */
    private var tag: String? = null
    private var attachable = false
    private var forcePlay = false
    private var mute = false
    private var playData: JSONObject? = null
    private var extra: JSONObject? = null
    /**
     * Keyed values of any type; a later put under the same key replaces the earlier value.
     */
    private val extras = HashMap<String, Any?>()
    private var attachData: Any? = null
    private var playerProxyClass: Class<out AttachPlayerProxy<*>>? = null
    private var eventHandlerClass: Class<out IPlayerEventReceiver<*>>? = null

    fun setTag(tag: String?) { this.tag = tag }
    fun getTag(): String? = tag
    fun getPlayKey(): String? = tag

    fun setAttachable(attachable: Boolean) { this.attachable = attachable }
    fun setForcePlay(forcePlay: Boolean) { this.forcePlay = forcePlay }
    fun isForcePlay(): Boolean = forcePlay
    /**
     * For example, a proxy class set with attachable false and forcePlay true gives true, and no
     * proxy class gives false whatever the flags are.
     */
    fun canPlay(): Boolean = playerProxyClass != null && (attachable || forcePlay)

    fun setMute(mute: Boolean) { this.mute = mute }
    fun isMute(): Boolean = mute

    fun setPlayData(playData: JSONObject?) { this.playData = playData }
    fun getPlayData(): JSONObject? = playData

    fun setExtra(extra: JSONObject?) { this.extra = extra }
    fun getExtra(): JSONObject? = extra

    fun putExtra(key: String, value: Any?) { extras[key] = value }
    fun putString(key: String, value: String) { extras[key] = value }
    fun getExtra(key: String): Any? = extras[key]
    /**
     * Returns null when the key is missing and also when its value isn't a String, such as an Int
     * stored through putExtra.
     */
    fun getString(key: String): String? = extras[key] as? String

    fun setAttachData(attachData: Any?) { this.attachData = attachData }
    fun getAttachData(): Any? = attachData

    fun setPlayerProxyClass(type: Class<out AttachPlayerProxy<*>>?) { playerProxyClass = type }
    fun getPlayerProxyClass(): Class<out AttachPlayerProxy<*>>? = playerProxyClass

    fun setEventHandlerClass(type: Class<out IPlayerEventReceiver<*>>?) { eventHandlerClass = type }
    fun getEventHandlerClass(): Class<out IPlayerEventReceiver<*>>? = eventHandlerClass
}
