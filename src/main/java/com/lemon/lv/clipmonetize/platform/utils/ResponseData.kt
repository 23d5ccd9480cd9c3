/*
 * Holds the return code, error message and log id read from a response.
 */
package com.lemon.lv.clipmonetize.platform.utils

data class ResponseData(val retCode: String, val errMsg: String, val logId: String)
