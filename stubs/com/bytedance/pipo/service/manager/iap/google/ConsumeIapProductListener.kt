// Stand-in for the IAP SDK's consume listener (store billing SDK, not available here).
package com.bytedance.pipo.service.manager.iap.google

import com.bytedance.pipo.iap.model.AbsResult

fun interface ConsumeIapProductListener { fun onConsumeFinished(result: AbsResult) }
