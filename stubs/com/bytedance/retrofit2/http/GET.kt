// Stand-in for the vendor network stack: marks a service method as an HTTP GET.
package com.bytedance.retrofit2.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GET(val value: String = "")
