// Stand-in for the vendor network library: the call that a partner chain runs for, and its metrics.
package com.bytedance.frameworks.baselib.netx.partner

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.RetrofitMetrics

class NetworkChain(val call: Call<*>?, val metrics: RetrofitMetrics?)
