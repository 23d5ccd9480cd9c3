// Stand-in for the vendor network stack (retrofit2 over Cronet): one HTTP header.
package com.bytedance.retrofit2.client

data class Header(val name: String, val value: String)
