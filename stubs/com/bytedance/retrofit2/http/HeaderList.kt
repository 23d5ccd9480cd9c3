// Stand-in for the vendor network stack: marks the parameter that holds a list of headers.
package com.bytedance.retrofit2.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class HeaderList
