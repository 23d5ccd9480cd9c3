package com.ss.android.account.leak

/** Hands the interceptor its allowlists, the default ones unless others are given. */
class LoginAssuranceWrapper(private val config: LoginAssuranceObject = LoginAssuranceObject.DEFAULT) {
    fun get(): LoginAssuranceObject = config
}
