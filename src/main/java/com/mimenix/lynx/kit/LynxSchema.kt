/*
 * Splits a page URI's query into reserved loader options and pass-through extra params, classifies
 * it as an surl, a channel/bundle, or an invalid schema, and builds a loader task config from it.
 * The constructor copies channel, bundle and surl into both extraParams and fields before choosing
 * the type, and reports invalid schemas. createTaskConfig rewrites reservedParams "dynamic" and
 * "use_interaction", so buildUri called after it reflects those rewrites.
 */
package com.mimenix.lynx.kit

import android.net.Uri
import com.bytedance.ies.bullet.kit.resourceloader.loader.CommonTaskConfig
import com.bytedance.ies.bullet.kit.resourceloader.loader.GeckoLoader
import com.bytedance.ies.bullet.service.base.api.IServiceToken
import com.bytedance.ies.bullet.service.base.utils.BulletLoadUriIdentifier
import com.bytedance.ies.bullet.service.base.utils.BulletUriIdentifier
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.utils.isNotEmptyString

class LynxSchema(originalSchema: Uri) {

    private var uri = originalSchema
    @JvmField
    var extraParams = mutableMapOf<String, String>()
    @JvmField
    internal var reservedParams = mutableMapOf<String, String>()
    private var geckoChannel: String? = null
    private var geckoBundle: String? = null
    private var schemaType: SchemaType = SchemaType.INVALID
    private var surl: String? = null

    init {
        // Each name appears once, and getQueryParameter returns its first value, so a repeated key
        // keeps only its first occurrence.
        originalSchema.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let {
                if (reservedParamKeys.contains(key)) {
                    reservedParams[key] = it
                } else {
                    extraParams[key] = it
                }
            }
        }
        // A schema without "dynamic" is treated as CACHE_FIRST_THEN_FETCH, which later makes
        // createTaskConfig set use_interaction to 1.
        reservedParams["dynamic"] = reservedParams["dynamic"] ?: YxDynamicType.CACHE_FIRST_THEN_FETCH.value.toString()

        // The first also runs only when the key is present, but the second also runs on null too,
        // so a missing key leaves the field null.
        reservedParams["channel"]?.also { extraParams["geckoChannel"] = it }.also { channel -> geckoChannel = channel }
        reservedParams["bundle"]?.also { extraParams["geckoBundle"] = it }.also { bundle -> geckoBundle = bundle }
        reservedParams["surl"]?.also { extraParams["surl"] = it }.also { sUrl -> surl = sUrl }

        // surl is checked first, so surl=x&channel=a&bundle=b is SURL, while channel=a without a
        // bundle is INVALID.
        schemaType = when {
            surl.isNotEmptyString() -> {
                SchemaType.SURL
            }
            geckoChannel.isNotEmptyString() && geckoBundle.isNotEmptyString() -> {
                SchemaType.GECKO
            }
            else -> {
                SchemaType.INVALID
            }
        }
        when (schemaType) {
            SchemaType.SURL -> {
                // Forcing disable_builtin to 1 also keeps the with_asset branch in
                // createTaskConfig from running for SURL schemas.
                reservedParams["disable_gecko"] = "1"
                reservedParams["disable_builtin"] = "1"
            }
            SchemaType.INVALID -> {
                // Invalid schemas are still built and only reported; isLynxSchema returns false
                // for them.
                YxLynxModule.ctx.monitorConfig.reportException("invalid lynx schema: $uri", null, null)
            }
            else -> {}
        }
    }

    fun getGeckoBundle() = geckoBundle

    fun getGeckoChannel() = geckoChannel

    fun getUri() = uri

    fun getExtraParams() = extraParams

    fun getSurl() = surl

    fun getSchemaType() = schemaType

    /**
     * Returns null when absent and true only for exactly "1", so a value such as "true" gives
     * false.
     */
    fun getAsyncLayout(): Boolean? {
        return reservedParams["async_layout"]?.run { this == "1" }
    }

    fun getAsyncRender(): Boolean? {
        return reservedParams["async_render"]?.run {
            this == "1"
        }
    }

    fun isCanvasEnabled(): Boolean {
        return reservedParams["enable_canvas"]?.run { this == "1" } ?: false
    }

    fun getUseCodeCache(): Boolean? {
        return reservedParams["use_code_cache"]?.run {
            this == "1"
        }
    }

    fun isBundleRelative(): Boolean {
        // A bundle like "../a" counts as relative and makes isLynxSchema false; a null bundle
        // gives false.
        return geckoBundle?.contains("../") ?: false
    }

    fun isLynxSchema(): Boolean {
        // startsWith lets a scheme that has SCHEME as a prefix with a longer suffix also match.
        return uri.scheme?.startsWith(SCHEME) == true && schemaType != SchemaType.INVALID && !isBundleRelative()
    }

    /**
     * Rebuilds from reservedParams alone, so extraParams and the original path are not carried
     * over.
     */
    fun buildUri(): Uri {
        return Uri.Builder()
            .scheme(SCHEME)
            .authority("lynxview")
            .apply {
                reservedParams.forEach { (key, value) ->
                    appendQueryParameter(key, value)
                }
            }.build()
    }

    /**
     * Enabling is expressed by removing the key rather than by setting it to "1".
     */
    fun setMemoryCacheEnabled(enable: Boolean) {
        if (enable) {
            reservedParams.remove("enable_memory_cache")
        } else {
            reservedParams["enable_memory_cache"] = "0"
        }
    }

    fun createTaskConfig(tag: String, serviceToken: IServiceToken, sessionId: String = "") =
        CommonTaskConfig().apply {
            D(tag)
            // The session-carrying identifier is used only when sessionId is non-empty.
            if (sessionId.isNotEmpty()) {
                y(BulletLoadUriIdentifier(uri).apply {
                    f(sessionId)
                })
            } else {
                y(BulletUriIdentifier(uri))
            }
            E(serviceToken)
            surl?.let {
                u(it)
            }
            geckoChannel?.let {
                v(it)
            }
            geckoBundle?.let {
                t(it)
            }
            // A missing or non-numeric value becomes 0, which skips this check; with min 5, a
            // channel version of 3 forces dynamic 2, while version 0 or 5 falls through.
            val minChannelVersion = reservedParams["min_channel_version"]?.toIntOrNull() ?: 0
            if (minChannelVersion > 0 && YxLynxModule.getChannelVersion(e()) in 1L..(minChannelVersion - 1).toLong()) {
                reservedParams["dynamic"] = "2"
            } else {
                // Applies only when with_asset is 1, builtin is not disabled, and the channel
                // check returns false; it then sets dynamic 3 with interaction.
                if (
                    reservedParams["with_asset"] == "1"
                    && reservedParams["disable_builtin"] != "1"
                    && !YxLynxModule.checkChannelIsExist(e())
                ) {
                    reservedParams["use_interaction"] = "1"
                    reservedParams["dynamic"] = "3"
                } else {
                    // A missing or non-numeric dynamic value falls into the else branch and maps
                    // to 1.
                    val lastDynamic = reservedParams["dynamic"]?.toIntOrNull()
                    // Map the schema's dynamic type to the loader's dynamic value
                    val realDynamic = when (lastDynamic) {
                        YxDynamicType.ONLY_CACHE.value -> 0
                        YxDynamicType.CACHE_FIRST.value -> 1
                        YxDynamicType.FORCE_FETCH.value -> 2
                        else -> 1
                    }.also {
                        // This block only has side effects and never changes realDynamic; it acts
                        // when a positive internal version exceeds the channel version on a
                        // non-SURL schema.
                        if (YxLynxModule.ctx.getLynxConfig().isInternalPackageEnabled()) {
                            val internalPackageVersion = YxLynxModule.ctx.getLynxConfig().getInternalPackageVersion(e()) ?: 0L
                            HLog.info(
                                "LynxSchema",
                                "renderItems realDynamic:$it type:$schemaType internalPackageVersion :$internalPackageVersion getChannelVersion:${YxLynxModule.getChannelVersion(e())}"
                            )
                            if (internalPackageVersion > 0L &&
                                schemaType != SchemaType.SURL &&
                                YxLynxModule.getChannelVersion(e()) < internalPackageVersion
                            ){
                                HLog.info("LynxSchema", "using internal package")
                                YxLynxModule.checkChannelUpdate(e())
                                l().i(
                                    listOf(GeckoLoader::class.java)
                                )
                            }
                        }
                    }
                    // Overwrites the original type with the mapped number, so a second
                    // createTaskConfig call maps that number rather than the original type.
                    reservedParams["dynamic"] = realDynamic.toString()
                    // use_interaction is set only when the original dynamic value was
                    // CACHE_FIRST_THEN_FETCH.
                    YxDynamicType.CACHE_FIRST_THEN_FETCH.value.also {
                        if (lastDynamic == it) {
                            reservedParams["use_interaction"] = "1"
                        }
                    }
                }
            }
            // Values are read back after all branches, so whichever branch last wrote them decides
            // what is applied.
            reservedParams["dynamic"]?.toIntOrNull()?.let { w(it) }
            reservedParams["use_interaction"]?.toIntOrNull()?.let { Q(it) }
        }

    companion object {
        /**
         * Resolved on first access, so YxLynxModule.ctx must be ready before any isLynxSchema or
         * buildUri call.
         */
        val SCHEME: String by lazy { YxLynxModule.ctx.getLynxConfig().getScheme() }

        val reservedParamKeys: List<String>

        init {
            // Query keys in this list go to reservedParams; all other keys go to extraParams.
            reservedParamKeys = listOf("channel", "bundle", "surl", "dynamic", "disable_gecko", "disable_builtin", "with_asset", "async_layout", "async_render", "use_code_cache", "use_interaction", "enable_memory_cache", "min_channel_version", "enable_canvas")
        }
    }
}
