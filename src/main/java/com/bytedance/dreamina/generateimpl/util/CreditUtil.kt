/*
 * Builds the credit label: free-use text when a logged-in user has free times left, otherwise the
 * credit amount, either formatted or as a plain number.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.utils.formatString
import com.lemon.dreamina.R

object CreditUtil {
    fun formatFreeTimes(times: Long?): String? {
        if (times == null) return null
        val accountService = Broker.get().with(IAccountService::class.java).get() as IAccountService
        // Returns null for a logged-out user or when times is zero or negative, so formatCredit
        // falls back to the credit amount.
        if (accountService.isLogin() && times > 0) {
            return formatString(R.string.dreamina_credit_free_times_format, times)
        }
        return null
    }

    fun formatCredit(freeTimes: Long, credit: Int, isAmericaCredit: Boolean): String {
        val freeTimeStr = formatFreeTimes(freeTimes)
        if (freeTimeStr != null) return freeTimeStr
        // For example, freeTimes 0, credit 12 and isAmericaCredit false give "12".
        return if (isAmericaCredit) formatString(
            R.string.app_credit_count_format,
            credit
        ) else credit.toString()
    }
}
