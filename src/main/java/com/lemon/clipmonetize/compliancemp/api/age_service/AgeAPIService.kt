package com.lemon.clipmonetize.compliancemp.api.age_service

/**
 * Calls of the age gate server (/lv/v1/sc/age_gate/...) and the local age rule by region.
 */
interface AgeAPIService {
    suspend fun checkUserAge(): AgeCheckResult
    suspend fun checkUserAgeExperiment(): AgeCheckResult
    suspend fun setBirthday(birthday: Birthday)
    suspend fun setBirthdayOrBanAccount(birthday: Birthday): AgeCheckResult
    suspend fun checkAgeForRegion(birthday: Birthday, region: String): AgeCheckResult
}
