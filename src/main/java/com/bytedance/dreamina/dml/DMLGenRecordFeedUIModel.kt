package com.bytedance.dreamina.dml

/**
 * What the record feed shows for a record; the generation features' converters make it from a
 * DMLAigcData.
 */
open class DMLGenRecordFeedUIModel
