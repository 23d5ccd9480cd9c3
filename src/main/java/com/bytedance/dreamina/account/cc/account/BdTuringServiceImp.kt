/*
 * Wraps the BdTuring verification library behind IBdTuringService. init builds a BdTuringConfig
 * from app build info, device ids, language, region, the current user id and the two companion
 * callbacks, then keeps the configured BdTuring instance in bdTuring. showVerifyDialog uses that
 * stored instance to run a RiskInfoRequest for a decision string and passes the two callback
 * outcomes back to the caller. init must run first, or showVerifyDialog does nothing.
 */
package com.bytedance.dreamina.account.cc.account

import android.app.Activity
import com.bytedance.bdturing.BdTuring
import com.bytedance.bdturing.BdTuringCallback
import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.bdturing.ttnet.TTNetUtil
import com.bytedance.bdturing.verify.request.AbstractRequest
import com.bytedance.bdturing.verify.request.RiskInfoRequest
import com.bytedance.dreamina.cc.account.IBdTuringService
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.FlavorLocale
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.log.BLog
import org.json.JSONObject

class BdTuringServiceImp : IBdTuringService {

  /**
   * Stays null until init runs, and the safe calls in showVerifyDialog skip all work while it is
   * null.
   */
  var bdTuring: BdTuring? = null

  companion object {
    fun getCurrentActivity(): Activity? {
      return AppActivityRecorder.getTopActivity()
    }

    /**
     * Every event is logged at error level as plain text, and a null name or params prints as
     * "null".
     */
    fun logEvent(name: String?, params: JSONObject?) {
      BLog.error("BdTuringServiceImp", "eventClient $name: $params")
    }
  }

  override fun init(useTtnet: Boolean): Boolean {
    val builder =
      BdTuringConfig.Builder()
        .a("${ContextExtHelper.get().buildInfo().getAppId()}")
        .b(ContextExtHelper.get().appContext().getAppName())
        .c(ContextExtHelper.get().buildInfo().getVersionName())
        .j(FlavorLocale.getLanguage())
        .f(ContextExtHelper.get().buildInfo().getChannel())
        .k(getRegion())
        .g(ContextExtHelper.get().appContext().getDeviceId())
        .i(ContextExtHelper.get().appContext().getInstallId())
        .l("${AccountFacade.getUserId()}")
        .h(::logEvent)
        .d(::getCurrentActivity)
    val config = builder.e(ModuleCommon.getApplication())

    // TTNetUtil.f() is called only when useTtnet is true, and before the instance is configured.
    if (useTtnet) {
      TTNetUtil.f()
    }
    val bdTuring = BdTuring.e()
    bdTuring.f(config)
    this.bdTuring = bdTuring

    // Always returns true, so failure is never reported through the result.
    return true
  }

  override fun showVerifyDialog(
    activity: Activity,
    decisionConf: String,
    callback: IBdTuringService.BdTuringVerifyCallback?
  ) {
    // Language, device id and region are read again on each call rather than taken from the config
    // built in init.
    bdTuring?.d()?.apply {
      setLanguage(FlavorLocale.getLanguage())
      setDeviceId(ContextExtHelper.get().appContext().getDeviceId())
      setRegion(this@BdTuringServiceImp.getRegion())
    }

    bdTuring?.run {
      val request: AbstractRequest = RiskInfoRequest(decisionConf)
      with(request) {
        m(false)
        n(false)
      }
      // Code from a goes to onSuccess and code from b goes to onFailure. verifyResultData is
      // dropped, and with a null callback the result is ignored.
      i(activity, request, object : BdTuringCallback {
        override fun a(code: Int, verifyResultData: JSONObject?) {
          callback?.onSuccess(code)
        }

        override fun b(code: Int, verifyResultData: JSONObject?) {
          callback?.onFailure(code)
        }
      })
    }
  }

  /**
   * Exact match on the country code: "US" and "BR" give "va", while any other value, including
   * "us", gives "sg".
   */
  fun getRegion(): String {
    return when (ContextExtHelper.get().appContext().getCountryCode()) {
      "US" -> "va"
      "BR" -> "va"
      else -> "sg"
    }
  }
}
