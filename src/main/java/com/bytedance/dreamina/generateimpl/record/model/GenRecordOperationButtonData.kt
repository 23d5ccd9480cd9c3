/*
 * Holds an operation button's type and label text, with value equality over both, so two buttons
 * with the same type and text compare and hash equal.
 */
package com.bytedance.dreamina.generateimpl.record.model

class GenRecordOperationButtonData(
    val type: GenRecordOperationType,
    val text: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenRecordOperationButtonData) return false

        if (type != other.type) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "GenRecordOperationButtonData(type=$type, text=$text)"
    }
}
