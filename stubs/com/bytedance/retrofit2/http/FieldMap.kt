// Stand-in for the vendor network stack: marks the parameter that holds form fields of the body.
package com.bytedance.retrofit2.http

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldMap
