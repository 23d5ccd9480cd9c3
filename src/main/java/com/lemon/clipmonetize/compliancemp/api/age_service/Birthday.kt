package com.lemon.clipmonetize.compliancemp.api.age_service

import kotlinx.serialization.Serializable

/**
 * A birth date; its text is the ISO form yyyy-MM-dd that the age gate server reads.
 */
@Serializable
data class Birthday(val year: Int, val month: Int, val day: Int) {
    override fun toString(): String =
        "${year.toString().padStart(4, '0')}-${month.toString().padStart(2, '0')}-${day.toString().padStart(2, '0')}"
}
