// Stand-in for the payment SDK's configuration (store billing SDK, not available here).
package com.bytedance.pipo.payment.common.lib.configuration

class Configuration(var merchantId: String = "")
