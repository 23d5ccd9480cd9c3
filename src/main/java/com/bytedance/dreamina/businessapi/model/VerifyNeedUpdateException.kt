package com.bytedance.dreamina.businessapi.model

/** A verify refused because this app version is too old for the feature. */
class VerifyNeedUpdateException(message: String? = null) : Exception(message)
