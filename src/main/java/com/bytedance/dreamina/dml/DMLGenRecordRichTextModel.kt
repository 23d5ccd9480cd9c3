/*
 * An ordered, mutable list of rich-text elements, empty by default.
 */
package com.bytedance.dreamina.dml

data class DMLGenRecordRichTextModel(
    val elements: MutableList<DMLGenRecordRichTextElementModel> = mutableListOf(),
)
