// Stand-in for the vendor network stack's retrofit: a base URL and its converter; RetrofitUtils
// makes the services.
package com.bytedance.retrofit2

class Retrofit(val baseUrl: String, val converterFactory: Any?)
