package com.bytedance.dreamina.repository.custom

/** Which of a cover's sizes to show: the smallest, the middle one or the largest. */
enum class ResolutionLevel {
    LOW,
    MEDIUM,
    HIGH,
}
