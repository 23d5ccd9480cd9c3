// Stand-in for the IAP SDK's pay states (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.enums

enum class PayState { Default, PerformPay, AmazonPay, ValidateReceipt, Finished }
