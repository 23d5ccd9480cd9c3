package com.lemon.clipmonetize.compliancemp.api.age_service

/**
 * Outcome of an age check; LIMITED is a minor with limited access.
 */
enum class AgeCheckStatus {
    UNKNOWN,
    SUCCEEDED,
    FAILED,
    LIMITED,
    CANCELLED,
}
