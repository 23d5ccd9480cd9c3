// TEMPORARY local copy; not committed.
package com.bytedance.hotfix
class PatchProxyResult { @JvmField var isSupported: Boolean = false; @JvmField var result: Any? = null }
