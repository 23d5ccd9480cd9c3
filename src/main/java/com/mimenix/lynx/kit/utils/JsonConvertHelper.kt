/*
 * Converts data in both directions between the Lynx bridge's Readable/Writable maps and arrays and
 * org.json objects, and turns plain Kotlin maps and lists into org.json. Each converter walks one
 * container, dispatches on each value's type and recurses through its partner converter for nested
 * maps and arrays, so nesting depth is limited only by the call stack. Values of a type that no
 * branch matches are dropped rather than causing a failure. Number-reading failures from the
 * bridge are rethrown when YxLynxModule.ctx reports debug; otherwise they are reported through its
 * monitorConfig, and that entry is left out.
 */
package com.mimenix.lynx.kit.utils

import com.lynx.jsbridge.Arguments
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import com.lynx.react.bridge.ReadableType
import com.lynx.react.bridge.WritableArray
import com.lynx.react.bridge.WritableMap
import com.mimenix.lynx.kit.YxLynxModule
import org.json.JSONArray
import org.json.JSONObject

object JsonConvertHelper {

    /**
     * Builds the JSONArray by index, so output order follows input order. Once an element is
     * dropped, every later element sits one position earlier than it did in the input.
     */
    fun readableArrayToJsonArray(readableArray: ReadableArray): JSONArray {
        val jsonArray = JSONArray()
        for (i in 0 until readableArray.size()) {
            when (readableArray.getType(i)) {
                ReadableType.Null -> {
                    jsonArray.put(JSONObject.NULL)
                }

                ReadableType.Boolean -> {
                    jsonArray.put(readableArray.getBoolean(i))
                }

                // A generic Number is stored as an int when that is exact and as a double
                // otherwise. For example, 3.0 yields int 3, while 2.5 or 5e9 is stored as a
                // double, since no int widens to either value.
                ReadableType.Number -> {
                    try {
                        val intValue = readableArray.getInt(i)
                        val doubleValue = readableArray.getDouble(i)
                        if (doubleValue == intValue.toDouble()) {
                            jsonArray.put(intValue)
                        } else {
                            jsonArray.put(doubleValue)
                        }
                    } catch (e: Exception) {
                        // In debug builds the exception escapes the whole conversion. Otherwise it
                        // is reported and this element is skipped, so the array comes out one
                        // element shorter.
                        if (YxLynxModule.ctx.isDebug) {
                            throw e
                        } else {
                            YxLynxModule.ctx.monitorConfig.reportException(
                                "parse ReadableArray error in double value",
                                e,
                                mapOf(
                                    "index" to i.toString(),
                                    "value" to readableArray.getDouble(i).toString(),
                                    "obj" to readableArray.toString()
                                )
                            )
                        }
                    }

                }

                ReadableType.Long -> {
                    jsonArray.put(readableArray.getLong(i))
                }


                ReadableType.Int -> {
                    jsonArray.put(readableArray.getInt(i))
                }


                ReadableType.String -> {
                    // 字符串
                    jsonArray.put(readableArray.getString(i))
                }

                ReadableType.Map -> {
                    // JSONObject
                    jsonArray.put(
                        readableMapToJsonObject(readableArray.getMap(i))
                    )
                }

                ReadableType.Array -> {
                    // JSONArray
                    jsonArray.put(
                        readableArrayToJsonArray(readableArray.getArray(i))

                    )
                }

                else -> {

                }
            }
        }
        return jsonArray
    }

    /**
     * Visits keys in the order the bridge's key iterator yields them. A key whose value is dropped
     * is absent from the result rather than set to null.
     */
    fun readableMapToJsonObject(readableMap: ReadableMap): JSONObject {
        val json = JSONObject()
        val iterator = readableMap.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when (readableMap.getType(key)) {
                ReadableType.Null -> {
                    json.put(key, JSONObject.NULL)
                }

                ReadableType.Boolean -> {
                    json.put(key, readableMap.getBoolean(key))
                }

                // Applies the same int-or-double rule as the array converter. In non-debug builds
                // a failure here leaves the key out of the object.
                ReadableType.Number -> {
                    try {
                        val intValue = readableMap.getInt(key)
                        val doubleValue = readableMap.getDouble(key)
                        if (doubleValue == intValue.toDouble()) {
                            json.put(key, intValue)
                        } else {
                            json.put(key, doubleValue)
                        }
                    } catch (e: Exception) {
                        if (YxLynxModule.ctx.isDebug) {
                            throw e
                        } else {
                            YxLynxModule.ctx.monitorConfig.reportException(
                                "parse ReadableMap error in double value",
                                e,
                                mapOf(
                                    "key" to key,
                                    "value" to readableMap.getDouble(key).toString(),
                                    "obj" to readableMap.toString()
                                )
                            )
                        }
                    }

                }

                ReadableType.Long -> {
                    json.put(key, readableMap.getLong(key))
                }


                ReadableType.Int -> {
                    json.put(key, readableMap.getInt(key))
                }


                ReadableType.String -> {
                    // 字符串
                    json.put(key, readableMap.getString(key))
                }

                ReadableType.Map -> {
                    // JSONObject
                    json.put(
                        key,
                        readableMapToJsonObject(
                            readableMap.getMap(key)

                        )
                    )
                }

                ReadableType.Array -> {
                    // JSONArray
                    json.put(
                        key,
                        readableArrayToJsonArray(readableMap.getArray(key))
                    )
                }

                else -> {

                }
            }

        }
        return json
    }

    /**
     * Picks the put method from the runtime class of each value, not from the JSON text. Branch
     * order matters: Float and Double are tested before Long, and Long before the catch-all
     * Number. So an Integer goes to putInt, while a Long keeps all 64 bits through putLong.
     */
    fun jsonObjectToWritableMap(jsonObject: JSONObject): WritableMap {
        val writableMap = Arguments.createMap()
        jsonObject.keys().forEach { key ->
            when (jsonObject[key]) {
                is Float, is Double -> {
                    writableMap.putDouble(key, jsonObject.getDouble(key))
                }

                is Long -> {
                    writableMap.putLong(key, jsonObject.getLong(key))
                }

                is Number -> {
                    writableMap.putInt(key, jsonObject.getInt(key))
                }


                is String -> {
                    // 字符串
                    writableMap.putString(key, jsonObject.getString(key))
                }

                is Boolean -> {
                    writableMap.putBoolean(key, jsonObject.getBoolean(key))
                }

                is JSONObject -> {
                    // JSONObject
                    writableMap.putMap(key, jsonObjectToWritableMap(jsonObject.getJSONObject(key)))
                }

                is JSONArray -> {
                    // JSONArray
                    writableMap.putArray(key, jsonArrayToWritableArray(jsonObject.getJSONArray(key)))
                }

                // Matches by equality with the JSONObject.NULL sentinel, so a stored JSON null
                // becomes an explicit null entry. A value whose class matches no branch is omitted
                // from the map.
                JSONObject.NULL -> {
                    writableMap.putNull(key)
                }
            }
        }
        return writableMap

    }

    /**
     * Mirrors the object converter element by element. An element of an unmatched class is
     * skipped, which shortens the array and shifts later indexes.
     */
    fun jsonArrayToWritableArray(jsonArray: JSONArray): WritableArray {
        val writableArray = Arguments.createArray()
        for (i in 0 until jsonArray.length()) {
            when (jsonArray[i]) {
                is Float, is Double -> {
                    writableArray.pushDouble(jsonArray.getDouble(i))
                }

                is Long -> {
                    writableArray.pushLong(jsonArray.getLong(i))
                }


                is Number -> {
                    writableArray.pushInt(jsonArray.getInt(i))
                }


                is String -> {
                    // 字符串
                    writableArray.pushString(jsonArray.getString(i))
                }

                is Boolean -> {
                    writableArray.pushBoolean(jsonArray.getBoolean(i))
                }

                is JSONObject -> {
                    // JSONObject
                    writableArray.pushMap(jsonObjectToWritableMap(jsonArray.getJSONObject(i)))
                }

                is JSONArray -> {
                    // JSONArray
                    writableArray.pushArray(jsonArrayToWritableArray(jsonArray.getJSONArray(i)))
                }

                JSONObject.NULL -> {
                    writableArray.pushNull()
                }

            }
        }
        return writableArray
    }

    /**
     * Keys are turned into strings with toString(), so distinct keys such as 1 and "1" collide,
     * and the one visited later wins. Nested Map and List values recurse. Anything else goes to
     * JSONObject.put unchanged, where a null value removes the key instead of storing a JSON null.
     */
    fun mapToJsonObject(map: Map<*, *>): JSONObject {
        val json = JSONObject()
        map.keys.forEach {
            val value = map[it]
            if (value is Map<*, *>) {
                json.put(it.toString(), mapToJsonObject(value))
            } else if (value is List<*>) {
                json.put(it.toString(), listToJsonArray(value))
            } else {
                json.put(it.toString(), value)
            }
        }
        return json
    }


    /**
     * Elements are appended in list order. Only Map and List elements are converted; every other
     * element, null included, is passed to JSONArray.put as it is.
     */
    fun listToJsonArray(list: List<*>): JSONArray {
        val jsonArray = JSONArray()
        list.forEach {
            if (it is Map<*, *>) {
                jsonArray.put(mapToJsonObject(it))
            } else if (it is List<*>) {
                jsonArray.put(listToJsonArray(it))
            } else {
                jsonArray.put(it)
            }
        }
        return jsonArray
    }

}
