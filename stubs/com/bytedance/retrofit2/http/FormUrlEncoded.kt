// Stand-in for the vendor network stack: marks a call whose body is a form of url-encoded fields.
package com.bytedance.retrofit2.http

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FormUrlEncoded
