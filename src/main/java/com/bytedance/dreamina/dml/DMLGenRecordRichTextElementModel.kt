/*
 * One rich-text element: its type, plus text, images and string data that default to empty.
 */
package com.bytedance.dreamina.dml

data class DMLGenRecordRichTextElementModel(
    val type: DMLGenRecordRichTextElementType,
    val text: String = "",
    val imageList: List<DMLGenRecordLabelImageModel> = mutableListOf(),
    val data: Map<String, String> = mutableMapOf(),
)
