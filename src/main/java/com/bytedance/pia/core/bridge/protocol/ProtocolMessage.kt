/*
 * Converts between Gson JSON trees and typed bridge messages, either invocations or callbacks.
 * Incoming JSON is parsed by fromJson into a loose ProtocolMessage whose fields are all nullable.
 * toInvocation or toCallback then checks that message and returns null when the type does not
 * match or a required field is missing. Outgoing Invocation and Callback values are wrapped in a
 * ProtocolMessage whose fields for the other kind are null, then turned into a tree with
 * toJsonTree. Every conversion step returns null on failure rather than throwing.
 */
package com.bytedance.pia.core.bridge.protocol

import android.text.TextUtils
import com.bytedance.pia.core.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Pia的协议层
 *
 * 该协议定义了两类消息，Invocation、Callback，比较规则如下
 *
 * Pia Message       | MessageId | FullName | Arguments | Status Code
 * ---               | ---       | ---      | ---       | ---
 * Invocation        | required  | required | optional  | illegal
 * Callback          | required  | illegal  | optional  | required
 */
class ProtocolMessage(
    @SerializedName("type")
    val type: ProtocolMessage.Type?,

    @SerializedName("id")
    val id: Int?,

    @SerializedName("data")
    val data: JsonObject?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("status")
    val status: Int?,

    @SerializedName("err_msg")
    val errMsg: String?
) {

    enum class Type {
        @SerializedName("invocation")
        Invocation,

        @SerializedName("callback")
        Callback
    }

    class Invocation internal constructor(
        val id: Int,
        val name: String,
        val data: JsonObject?
    )

    fun toInvocation(): Invocation? {
        if (type != Type.Invocation) {
            return null
        }
        /**
         * TextUtils.isEmpty is true for both null and the empty string, so name!! below cannot
         * throw.
         */
        if (TextUtils.isEmpty(name)) {
            return null
        }
        /**
         * An id of 0 is accepted for invocations, unlike callbacks.
         */
        val id = this.id ?: return null
        return Invocation(id, name!!, data)
    }

    fun toCallback(): Callback? {
        if (type != Type.Callback) {
            return null
        }
        val id = this.id
        // An id of 0 is rejected, matching callbackToJson, so a callback with id 0 is dropped both
        // on input and on output.
        if (id == null || id == 0) {
            return null
        }
        if (status == null) {
            return null
        }
        // A null status is rejected above, so a Callback always carries a status code.
        return Callback(id, this.status, data, errMsg)
    }

    class Callback internal constructor(
        val id: Int,
        val status: Int,
        val data: JsonObject?,
        val errMsg: String?
    )

    companion object {

        @JvmStatic
        fun fromJson(json: JsonObject?): ProtocolMessage? {
            // Any Gson failure, such as a field whose JSON type does not fit, is swallowed and
            // returns null, so callers cannot tell bad input from absent input.
            return try {
                GsonUtils.getGson().fromJson(json, ProtocolMessage::class.java)
            } catch (ignore: Throwable) {
                null
            }
        }

        @JvmStatic
        fun callbackToJson(callback: Callback?): JsonObject? {
            if (callback == null) {
                return null
            }
            if (callback.id == 0) {
                return null
            }
            val protocolMessage = ProtocolMessage(
                type = Type.Callback,
                id = callback.id,
                data = callback.data,
                name = null,
                status = callback.status,
                errMsg = callback.errMsg
            )
            return try {
                // If the tree is not a JsonObject, the cast throws ClassCastException, and the
                // catch below turns that into null.
                return GsonUtils.getGson().toJsonTree(protocolMessage) as JsonObject
            } catch (ignore: Throwable) {
                null
            }
        }

        @JvmStatic
        fun invocationToJson(invocation: Invocation?): JsonObject? {
            if (invocation == null) {
                return null
            }
            // Only the name is checked here; the invocation id is passed through whatever its
            // value.
            if (TextUtils.isEmpty(invocation.name)) {
                return null
            }
            val protocolMessage = ProtocolMessage(
                type = Type.Invocation,
                id = invocation.id,
                data = invocation.data,
                name = invocation.name,
                status = null,
                errMsg = null
            )
            return try {
                return GsonUtils.getGson().toJsonTree(protocolMessage) as JsonObject
            } catch (ignore: Throwable) {
                null
            }
        }

    }
}
