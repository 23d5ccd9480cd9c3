/*
 * Reads the LynxProvider registered with the Broker afresh on every call and gives back its
 * config's name, schema or template.
 */
package com.mimenix.lynx

import com.bytedance.android.broker.Broker
import com.mimenix.lynx.config.LynxProvider

private fun providerConfig() = (Broker.get().with(LynxProvider::class.java).get() as LynxProvider).getConfig()

fun getProviderName(): String = providerConfig().name

fun getProviderSchema(): String = providerConfig().schema

fun getProviderTemplate(): String = providerConfig().template
