/*
 * Supplies Lynx with a locale JSON file by rewriting the page's template URL to point at
 * "locales/<lang>.json". request maps zh-CN to zh-Hans and calls requestLanguage, which builds a
 * gecko or surl URL and loads it through LynxViewRequest.loadTemplate. If reading or loading fails
 * for the first language, it reports an error event and retries once with "en". A second failure
 * is passed to the callback as failed. A successful load reports its duration, measured from
 * requestStartTime, which request sets and any retry shares.
 */
package com.mimenix.lynx.kit

import android.net.Uri
import com.lynx.tasm.provider.LynxResourceCallback
import com.lynx.tasm.provider.LynxResourceProvider
import com.lynx.tasm.provider.LynxResourceRequest
import com.lynx.tasm.provider.LynxResourceResponse
import com.mimenix.lynx.kit.ability.HLog
import java.io.InputStreamReader

class CCLynxI18NResourceProvider(schema: LynxSchema, languageCode: String) :
    LynxResourceProvider<Any, Any>() {

    lateinit var schema: LynxSchema
    lateinit var languageCode: String

    /**
     * Set only in request, not in requestLanguage. The time reported after an English fallback
     * therefore includes the failed first attempt.
     */
    var requestStartTime = 0L

    init {
        this.schema = schema
        this.languageCode = languageCode
    }

    override fun request(request: LynxResourceRequest<Any>, callback: LynxResourceCallback<Any>) {
        HLog.info("CCLynxI18NResourceProvider", "#request")
        requestStartTime = System.currentTimeMillis()
        // For example, "zh-CN" becomes "zh-Hans", and "en-US" passes through unchanged.
        val language = languageCode.let {
            if (it == "zh-CN") {
                "zh-Hans"
            } else {
                it
            }
        }
        // true allows exactly one fallback to English.
        requestLanguage(language, true, callback)
    }

    fun requestLanguage(
        language: String,
        isFallBack2English: Boolean,
        callback: LynxResourceCallback<Any>
    ) {
        HLog.info(
            "CCLynxI18NResourceProvider",
            "#requestLanguage language:$language isFallBack2English:$isFallBack2English"
        )
        // Only the scheme, authority and path are copied from the schema URI. The original query
        // is dropped and replaced by with_asset plus the type-specific parameters below.
        val builder =
            Uri.Builder().scheme(schema.getUri().scheme).path(schema.getUri().path)
                .authority(schema.getUri().authority)
                .appendQueryParameter("with_asset", "1")

        val localePath = "locales/${language}.json"
        HLog.debug(
            "CCLynxI18NResourceProvider",
            "#request localePath:$localePath"
        )
        when (schema.getSchemaType()) {
            // The bundle path swaps "template.js" for the locale path, so "page/template.js"
            // becomes "page/locales/zh-Hans.json".
            SchemaType.GECKO -> {
                //Gecko
                builder.appendQueryParameter("channel", schema.getGeckoChannel())
                    .appendQueryParameter(
                        "bundle",
                        schema.getGeckoBundle()?.replace("template.js", localePath)
                    )
            }

            SchemaType.SURL -> {
                builder.appendQueryParameter(
                    "surl",
                    schema.getSurl()?.replace("template.js", localePath)
                )
            }

            else -> {
                //Error
                HLog.error(
                    "CCLynxI18NResourceProvider",
                    "err: type is not gecko or surl"
                )
                // An unsupported schema type fails at once, with no English fallback.
                return callback.onResponse(
                    LynxResourceResponse.failed(
                        -1,
                        Throwable("err: type is not gecko or surl")
                    )
                )
            }
        }

        LynxViewRequest.loadTemplate(
            builder.toString(),
            { resourceInfo ->
                val jsonStr = resourceInfo.getInputStream()?.use {
                    InputStreamReader(it).use { reader -> reader.readText() }
                }

                // A null stream is handled like a load error.
                if (jsonStr == null) {
                    HLog.error("CCLynxI18NResourceProvider", "LynxResourceResponse fail:isFallBack2English:$isFallBack2English")
                    if (isFallBack2English) {
                        j2lynx_error(language, "err: can not read file content")
                        // Passing false stops further retries. If the first language was already
                        // "en", "en" is still requested a second time.
                        requestLanguage("en", false, callback)
                    } else {
                        HLog.error(
                            "CCLynxI18NResourceProvider",
                            "err: can not read file content"
                        )
                        callback.onResponse(
                            LynxResourceResponse.failed(
                                -1,
                                Throwable("err: can not read file content")
                            )
                        )
                    }
                } else {
                    HLog.info("CCLynxI18NResourceProvider", "LynxResourceResponse.success")
                    // The callback runs before the timing event is reported.
                    callback.onResponse(
                        LynxResourceResponse.success(
                            jsonStr
                        )
                    )
                    js2LynxTime(
                        System.currentTimeMillis() - requestStartTime,
                        schema,
                        language,
                        resourceInfo.getVersion()
                    )
                }
            },
            { e ->
                HLog.error(
                    "CCLynxI18NResourceProvider",
                    "err: isFallBack2English:$isFallBack2English msg:${e.message}"
                )
                // Mirrors the null-content branch, but on the final failure it passes the loader's
                // own exception to the callback.
                if (isFallBack2English) {
                    j2lynx_error(language, e.message)
                    requestLanguage("en", false, callback)
                } else {
                    callback.onResponse(
                        LynxResourceResponse.failed(
                            -1,
                            e
                        )
                    )
                }
            }
        )
    }

    /**
     * Sends the load-time event. Channel and bundle come from the gecko getters even for SURL
     * schemas. gecko_provider is "GECKO" for gecko, "BUILTIN" for surl, and otherwise empty.
     */
    fun js2LynxTime(
        costTime: Long,
        lynxSchema: LynxSchema,
        loadLang: String,
        geckoVersion: Long,
    ) {
        val eventConfig = YxLynxModule.ctx.getEventConfig()
        eventConfig.onEvent(
            "i18n_fetch_locale_json_time",
            org.json.JSONObject().apply {
                //耗时
                put("time", costTime)
                //gecko渠道
                put("lynx_channel", lynxSchema.getGeckoChannel())
                //目标加载的bundle
                put("lynx_bundle", lynxSchema.getGeckoBundle())
                //实际加载语言
                put("language", loadLang)
                //gecko版本
                put("gecko_verison", geckoVersion.toString())
                //按 schema 类型记录加载来源
                put(
                    "gecko_provider", when (lynxSchema.getSchemaType()) {
                        SchemaType.GECKO -> "GECKO"
                        SchemaType.SURL -> "BUILTIN"
                        else -> ""
                    }
                )
            }
        )
    }

    fun j2lynx_error(fetchFailJsonFileName: String, errMsg: String?) {
        val eventConfig = YxLynxModule.ctx.getEventConfig()
        eventConfig.onEvent(
            "i18n_fetch_locale_json_err",
            org.json.JSONObject().apply {
                // This is the original languageCode before the zh-Hans mapping, while the next
                // field holds the language that actually failed.
                put("language_code", languageCode)
                put("fetch_fail_json_file_name", fetchFailJsonFileName)
                put("err_msg", errMsg)
            }
        )
    }

}
