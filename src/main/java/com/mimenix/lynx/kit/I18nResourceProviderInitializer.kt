/*
 * Configures a LynxViewBuilder for one request. It registers an I18N_TEXT resource provider built
 * from the schema and the current bridge language, and then gives the builder and the request to
 * the optional custom init proxy.
 */
package com.mimenix.lynx.kit

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.lynx.tasm.LynxViewBuilder
import com.mimenix.lynx.kit.ability.HLog

internal class I18nResourceProviderInitializer(
    private val schema: LynxSchema,
    private val request: LynxViewRequest,
) : Function1<LynxViewBuilder, kotlin.Unit> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: com.lynx.tasm.LynxViewBuilder) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(builder), this,
                changeQuickRedirect, false, 8744
            ).isSupported
        ) {
            return
        }
        HLog.info("LynxViewRequest", "setResourceProvider:I18N")
        var realSchema = schema
        // If an inspect service is present and resolves the schema to a non-null value, that value
        // replaces the schema, and otherwise the constructed schema is used.
        YxLynxModule.inspectService?.resolveSchema(realSchema)?.let { r -> realSchema = r }
        builder.setResourceProvider(
            "I18N_TEXT", CCLynxI18NResourceProvider(
                realSchema,
                YxLynxModule.ctx.commonBridgeProcessor.language
            )
        )
        // This runs after the provider is registered, so the custom initializer gets a builder
        // that already has it. Nothing happens when customInitProxy is null.
        YxLynxModule.ctx.customInitProxy?.initLynxView(builder, request)
    }
}
