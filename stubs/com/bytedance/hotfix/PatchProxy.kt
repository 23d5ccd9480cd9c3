// TEMPORARY local copy until the lead's stub lands on main; not committed.
package com.bytedance.hotfix
import com.bytedance.hotfix.base.ChangeQuickRedirect
object PatchProxy {
    @JvmStatic fun proxy(args: Array<out Any?>?, target: Any?, redirect: ChangeQuickRedirect?, isStatic: Boolean, id: Int): PatchProxyResult = PatchProxyResult()
}
