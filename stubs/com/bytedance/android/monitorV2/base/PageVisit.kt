// Stand-in for the hybrid monitor SDK's visit of one page: the common properties it carries.
package com.bytedance.android.monitorV2.base

import com.bytedance.android.monitorV2.timing.CommonProperties

class PageVisit(val commonProperties: CommonProperties? = null)
