package com.bytedance.dreamina.spi

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.mimenix.lynx.config.LynxProvider
import com.mimenix.lynx.provider.ILynxConfigProvider

/** The app's pages: the Lynx app name, the app's lynxview links, on while the Lynx package config is. */
class LynxProviderImpl : LynxProvider {
    override fun getConfig(): LynxProvider.Config {
        val configProvider = Broker.get().with(ILynxConfigProvider::class.java).get() as ILynxConfigProvider
        val schema = ContextExtHelper.get().buildInfo().scheme() + "://lynxview"
        return LynxProvider.Config(
            configProvider.lynxAppName(),
            schema,
            "$schema?channel={channel}&bundle={bundle}",
            configProvider.isConfigEnabled()
        )
    }
}
