// Stand-in for the vendor network stack: the request as it is being built, handed to
// ExpandCallback.onAsyncPreRequest.
package com.bytedance.retrofit2

import com.bytedance.retrofit2.client.Request

class RequestBuilder(var request: Request)
