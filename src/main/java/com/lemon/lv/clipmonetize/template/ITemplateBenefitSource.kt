package com.lemon.lv.clipmonetize.template

/**
 * Template counts that the host adds to the server's quota.
 */
interface ITemplateBenefitSource {
    fun getExtraCount(templateId: String): Int
    fun getReusedCount(templateId: String): Int
}
