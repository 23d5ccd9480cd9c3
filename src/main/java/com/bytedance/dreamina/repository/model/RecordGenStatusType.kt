package com.bytedance.dreamina.repository.model

/** The state of a generation record as the record list shows it. */
enum class RecordGenStatus {
    LOADING,
    THINKING,
    CONTINUE_GEN,
    SUCCESS,
    FAILED
}
