/*
 * Decides whether the age check may run and clears its in-progress state, using the cache, log,
 * toast and router fetched from the DependencyService singleton. checkDeviceLock reads a stored
 * failure time and reports true at once when none exists or it has expired. Otherwise it shows a
 * toast and reports false from a coroutine. clearAgeCheckInProgress resets the cached in-progress
 * flag and closes the router.
 */
package com.lemon.clipmonetize.compliancemp.impl.age_service

import android.app.Activity
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.Res
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.cannot_complete_age_verification
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckRequest
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeService
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService
import com.lemon.clipmonetize.compliancemp.ui.datetime.Clock
import com.lemon.clipmonetize.compliancemp.ui.datetime.LocalDateTime
import com.lemon.clipmonetize.compliancemp.ui.datetime.TimeZone
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

internal class AgeServiceImpl : AgeService {

  /**
   * The Main dispatcher keeps the toast and callback on the UI thread, and SupervisorJob stops one
   * failed launch from cancelling the others.
   */
  private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
  private val cache = DependencyService.getInstance().getCache()
  private val log = DependencyService.getInstance().getLog()
  private val toastService = DependencyService.getInstance().getToastService()
  private val router = DependencyService.getInstance().getRouter()

  override fun createAgeCheckRequest(): AgeCheckRequest {
    return AgeCheckRequestImpl()
  }

  override fun checkDeviceLock(
    from: Activity,
    resultCallback: (Boolean) -> Unit
  ) {

    // An empty default means no failure has been recorded, so the check is allowed.
    val checkFailTime = cache.getString(KEY_AGE_CHECK_FAIL_TIME, "")
    log.info("compliancemp.impl.AgeCheckRequestImpl", "checkDeviceLock checkFailTime: $checkFailTime")
    if (checkFailTime.isEmpty()) {
      resultCallback(true)
      return
    }
    // A failed check locks the device for 24 hours
    val checkFailInstant = LocalDateTime.parse(checkFailTime).toInstant(TimeZone.currentSystemDefault())
    // For example, a failure stored at 10:00 yesterday still blocks at 09:00 today (23 hours) but
    // passes at 10:00, because the test uses >=.
    if (Clock.System.now().minus(checkFailInstant) >= 24.hours) {
      resultCallback(true)
      return
    }

    // getString is a suspend function, so this path must run in a coroutine, and its false result
    // arrives asynchronously, unlike the direct true returns above.
    scope.launch {
      toastService.showToast(getString(Res.string.cannot_complete_age_verification))
      resultCallback(false)
    }
  }


  override fun clearAgeCheckInProgress() {
    // The router is closed only when the flag was set, so repeated calls do nothing.
    if (cache.getBoolean(KEY_AGE_CHECK_IN_PROGRESS, false)) {
      cache.putBoolean(KEY_AGE_CHECK_IN_PROGRESS, false)
      router.close()
    }
  }



  companion object {
    private const val KEY_AGE_CHECK_FAIL_TIME = "compliance_age_check_fail_time"
    private const val KEY_AGE_CHECK_IN_PROGRESS = "compliance_age_check_in_progress"
  }
}
