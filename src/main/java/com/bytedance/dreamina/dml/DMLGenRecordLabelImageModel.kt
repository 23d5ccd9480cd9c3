package com.bytedance.dreamina.dml

/**
 * An image shown in a rich text label; nothing reads its fields yet.
 */
class DMLGenRecordLabelImageModel
