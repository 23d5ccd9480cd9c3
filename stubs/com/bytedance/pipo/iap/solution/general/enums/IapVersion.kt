// Stand-in for the IAP SDK's version enum (store billing SDK, not available here).
package com.bytedance.pipo.iap.solution.general.enums

enum class IapVersion { V1, V2 }
