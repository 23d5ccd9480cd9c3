package com.bytedance.dreamina.albumapi.strategy

import java.io.Serializable

/** How a picker page selects media; passed along with its data source config. */
interface SelectStrategy : Serializable
