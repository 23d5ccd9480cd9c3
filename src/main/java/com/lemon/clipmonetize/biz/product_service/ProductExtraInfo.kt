package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.Serializable

/** A product's promotion; no field of it is read. */
@Serializable
class ActivityInfo

/** A product's alert before purchase; no field of it is read. */
@Serializable
class AlertInfo
