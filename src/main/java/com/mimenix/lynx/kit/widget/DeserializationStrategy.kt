package com.mimenix.lynx.kit.widget

import java.lang.reflect.Type

/**
 * Turns bridge values to and from objects of a handler's parameter and return types.
 */
interface DeserializationStrategy {
    fun serialize(obj: Any): String

    fun <T> deserialize(str: String, typeOfT: Type): T
}
