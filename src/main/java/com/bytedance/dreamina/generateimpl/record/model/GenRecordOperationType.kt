package com.bytedance.dreamina.generateimpl.record.model

import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R

enum class GenRecordOperationType {
    CONTINUE_GENERATE;

    /** The button's text when no step title is configured. */
    val text: String
        get() = getString(R.string.gen_record_continue_generate)
}
