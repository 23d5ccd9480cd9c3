/*
 * Creates the CustomLynxViewClient for a request, and its load-result callback drives a single
 * automatic retry. A successful load reports true to request.callback and records the schema as
 * the card URI in the debug env. The first failure sets holder.attached and schedules a reload,
 * and any later failure reports false and records the failure.
 */
package com.mimenix.lynx.kit

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.monitor.CustomLynxViewClient

internal class InternalLynxViewClientFactory(
    private val request: LynxViewRequest,
    private val holder: LynxViewRequest.LynxHolder,
) : Function0<CustomLynxViewClient> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): CustomLynxViewClient {
        if (changeQuickRedirect != null) {
            val patchProxy = PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 8703
            )
            if (patchProxy.isSupported) {
                return patchProxy.result as CustomLynxViewClient
            }
        }
        return CustomLynxViewClient(request.containerID) {
            HLog.info("LynxViewRequest", "onLoadResult: $it  ${holder.attached}")
            if (it) {
                request.callback?.invoke(true)
                YxLynxModule.logcat?.updateLynxCardEnv(request.containerID) { env ->
                    env.copy(cardUri = holder.realSchema)
                }
            } else {
                // attached works as a one-retry latch: while it is false, a failure triggers a
                // reload, and once it is set, further failures are reported. Nothing here resets
                // it.
                if (!holder.attached) {
                    holder.attached = true
                    // 出现未知的加载异常的时候，对于加载失败的情况，尝试重新加载一次，添加300ms的延迟
                    YxLynxModule.ctx.threadConfig.runOnUiDelayed(300L) {
                        // The check is made when the delayed task fires, so a holder released
                        // during the 300 ms wait is not reloaded.
                        if (!holder.released) {
                            holder.reload()
                        }
                    }
                } else {
                    request.callback?.invoke(false)
                    // 记录最近加载的一张卡片错误信息
                    YxLynxModule.logcat?.updateLynxCardEnv(request.containerID) { env ->
                        if (holder.realSchema.getSchemaType() == SchemaType.SURL) {
                            YxLynxModule.ctx.commonBridgeProcessor.showToast("本地加载失败", 0)
                        }
                        // A cardUri that is already recorded is kept, and only a missing one is
                        // filled with the failed schema.
                        if (env.cardUri == null) {
                            env.copy(cardUri = holder.realSchema)
                        } else {
                            env
                        }
                    }
                }
            }
        }
    }
}
