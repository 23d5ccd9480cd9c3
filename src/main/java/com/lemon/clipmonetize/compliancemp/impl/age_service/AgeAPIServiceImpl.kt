/*
 * Calls the age-gate endpoints over the shared HTTP client and turns their JSON replies into
 * AgeCheckResult values, or works out an age locally from a birthday and region. Each network
 * method sends a JSON body, casts the reply to HttpResponse and decodes its data field with the
 * serializer for that endpoint. Any exception from the call, the cast or the decoding is logged
 * under TAG. The methods that return a result then fall back to AgeCheckResult.failed.
 */
package com.lemon.clipmonetize.compliancemp.impl.age_service

import com.lemon.clipmonetize.compliancemp.api.age_service.AgeAPIService
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckResult
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckStatus
import com.lemon.clipmonetize.compliancemp.api.age_service.Birthday
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService
import com.lemon.clipmonetize.compliancemp.impl.ResponseBody
import com.lemon.clipmonetize.compliancemp.ui.datetime.Clock
import com.lemon.clipmonetize.compliancemp.ui.datetime.LocalDate
import com.lemon.clipmonetize.compliancemp.ui.datetime.TimeZone
import com.lemon.clipmonetize.compliancemp.ui.datetime.periodBetween
import com.lemon.clipmonetize.compliancemp.ui.datetime.todayIn
import com.lemon.clipmonetize.infra.json.defaultJson
import com.lemon.lv.clipmonetize.platform.HttpResponse
import com.lemon.lv.clipmonetize.platform.IHttpClient
import com.lemon.lv.clipmonetize.platform.ILog

internal class AgeAPIServiceImpl : AgeAPIService {
    private lateinit var httpClient: IHttpClient
    private lateinit var log: ILog

    /**
     * Both clients are taken from the DependencyService singleton once, when the instance is
     * built, and are reused by every call.
     */
    init {
        httpClient = DependencyService.getInstance().httpClient()
        log = DependencyService.getInstance().getLog()
    }

    override suspend fun checkUserAge(): AgeCheckResult {
        return try {
            val response = httpClient.newCall(
                path = "/lv/v1/sc/age_gate/get_age_interval_by_uid",
                jsonObject = "{}"
            ) as HttpResponse
            // Maps the server's ageInterval code to a result: 0 succeeds, 1 is limited, and 2, 3,
            // 4 or any other value fails.
            return when (defaultJson().decodeFromString(
                ResponseBody.serializer(
                    AgeCheckData.serializer()
                ),
                response.body
            ).data.ageInterval) {
                0 -> AgeCheckResult.succeeded
                1 -> AgeCheckResult.limited
                2, 3 -> AgeCheckResult.failed
                4 -> AgeCheckResult.failed
                else -> {
                    AgeCheckResult.failed
                }
            }
        } catch (t: Exception) {
            log.error(TAG, "checkUserAge failed: $t")
            AgeCheckResult.failed
        }
    }

    override suspend fun checkUserAgeExperiment(): AgeCheckResult {
        return try {
            val response = httpClient.newCall(
                "/lv/v1/sc/age_gate/check_u13_and_trigger_age_assurance", jsonObject = "{}"
            ) as HttpResponse

            val data = defaultJson().decodeFromString(
                ResponseBody.serializer(AgeCheckExperimentData.serializer()),
                response.body
            ).data

            // A request to show the age verification popup counts as a failed check; the ban
            // experiment flag is copied through as given.
            return AgeCheckResult(
                status = if (data.showAgeVerificationPopup) {
                    AgeCheckStatus.FAILED
                } else {
                    AgeCheckStatus.SUCCEEDED
                },
                hitUserBanExperiment = data.hitUserBanExperiment
            )
        } catch (t: Exception) {
            log.error(TAG, "checkUserAgeExperiment failed: $t")
            AgeCheckResult.failed
        }
    }

    override suspend fun setBirthday(birthday: Birthday) {
        // The birthday is placed into the JSON body through its string form.
        val requestBody = "{\"birthday\": \"$birthday\"}"

        // The reply is not read, and errors are only logged, so the caller gets no sign that the
        // call failed.
        try {
            httpClient.newCall(
                "/lv/v1/sc/age_gate/set_birthday_by_uid", jsonObject = requestBody
            )
        } catch (t: Exception) {
            log.error(TAG, "setBirthday failed: $t")
        }
    }

    override suspend fun setBirthdayOrBanAccount(birthday: Birthday): AgeCheckResult {
        val requestBody = "{\"birthday\": \"$birthday\"}"

        return try {
            val response = httpClient.newCall(
                "/lv/v1/sc/age_gate/set_birthday_or_trigger_u13_user_ban", jsonObject = requestBody
            ) as HttpResponse

            val data = defaultJson().decodeFromString(
                ResponseBody.serializer(SetBirthdayData.serializer()),
                response.body
            ).data

            // An under-13 answer fails the check; the submitted birthday and the server's link and
            // deadline fields are carried along for the caller.
            AgeCheckResult(
                status = if (data.isU13) {
                    AgeCheckStatus.FAILED
                } else {
                    AgeCheckStatus.SUCCEEDED
                },
                birthday = birthday,
                dydLink = data.dydLink,
                appealDdl = data.appealDdl,
                deleteDdl = data.deleteDdl,
            )
        } catch (t: Exception) {
            log.error(TAG, "setBirthdayOrBanAccount failed: $t")

            AgeCheckResult.failed
        }
    }

    override suspend fun checkAgeForRegion(birthday: Birthday, region: String): AgeCheckResult {
        // Computed locally without a network call, as the whole years that periodBetween gives
        // between today in the device's time zone and the birthday.
        val age = Clock.System.todayIn(TimeZone.currentSystemDefault()).let { today ->
            periodBetween(today, LocalDate(birthday.year, birthday.month, birthday.day))
        }.years

        // Korea and Indonesia use a higher minimum age for limited access
        val status = when {
            age >= 18 -> AgeCheckStatus.SUCCEEDED
            // The limited threshold is 14 for KR and ID and 13 elsewhere, so an age of 13 is
            // limited in other regions but fails in KR; 15 is limited in both.
            age >= if (arrayOf("KR", "ID").contains(region)) 14 else 13 -> AgeCheckStatus.LIMITED
            else -> AgeCheckStatus.FAILED
        }

        return AgeCheckResult(status, birthday)
    }

    companion object {
        private const val TAG = "compliancemp.impl.AgeAPIServiceImpl"
    }
}
