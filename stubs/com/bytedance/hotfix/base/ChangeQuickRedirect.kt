// TEMPORARY local copy; not committed.
package com.bytedance.hotfix.base
interface ChangeQuickRedirect
