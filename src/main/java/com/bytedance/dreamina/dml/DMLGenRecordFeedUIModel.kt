package com.bytedance.dreamina.dml

/**
 * What the record feed shows for a record; the generation features' converters make it from a
 * DMLAigcData.
 */
open class DMLGenRecordFeedUIModel(
    /** What the card's content area shows; its type depends on the record's kind. */
    val contentUIModel: Any? = null,
)
