// Stand-in for the IAP SDK's order kinds (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.model.enums

enum class PayType { NORMAL, EXTRA }
