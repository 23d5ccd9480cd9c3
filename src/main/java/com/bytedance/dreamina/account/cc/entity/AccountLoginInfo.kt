/*
 * Holds a Platform and an email address together as one immutable login record.
 */
package com.bytedance.dreamina.account.cc.entity

import com.bytedance.dreamina.cc.entity.Platform

class AccountLoginInfo(
    val platform: Platform,
    val email: String
)
