package com.bytedance.dreamina.dml

/**
 * The kinds of rich text element; no kind is named yet.
 */
enum class DMLGenRecordRichTextElementType
