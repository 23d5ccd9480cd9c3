/*
 * Converts ResourceType to and from a plain string for kotlinx.serialization, writing the label
 * and reading back either a label or a constant name.
 */
package com.lemon.lv.clipmonetize.wrapper

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ResourceTypeSerializer : KSerializer<ResourceType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ResourceType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ResourceType {
        val str = decoder.decodeString()

        // Constants are checked in declaration order with case-sensitive matching, and the first
        // whose label or name equals the string is returned.
        for (type in ResourceType.values()) {
            if (type.label == str || type.name == str) {
                return type
            }
        }
        // Unknown values fall back to BASE
        return ResourceType.BASE
    }

    override fun serialize(encoder: Encoder, value: ResourceType) {
        encoder.encodeString(value.label)
    }
}
