package com.bytedance.dreamina.dml

import com.bytedance.dreamina.protocol.common.ClientTraceData
import com.bytedance.dreamina.streamprotocol.EffectVideo
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.google.gson.Gson

/** The JSON forms of server models, for copying them into the client's own models. */
fun ImageInfo.toImageInfoJson(): String = Gson().toJson(this)

fun EffectVideo.toEffectVideoJson(): String = Gson().toJson(this)

fun ClientTraceData.clientTraceDataToString(): String = Gson().toJson(this)
