// Stand-in for the hybrid monitor SDK's view sessions: one factory a view type, and each view
// gets one session with its page visit.
package com.bytedance.android.monitorV2.standard

import android.view.View
import com.bytedance.android.monitorV2.base.PageVisit
import com.bytedance.android.monitorV2.timing.CommonProperties
import java.util.WeakHashMap

object ContainerStandardApi {
    class ViewSession {
        private val visit = PageVisit(CommonProperties())
        fun pageVisit(): PageVisit = visit
    }

    class ViewSessionFactory {
        private val sessions = WeakHashMap<View, ViewSession>()
        @Synchronized
        fun getViewSession(view: View): ViewSession = sessions.getOrPut(view) { ViewSession() }
    }

    private val factories = mutableMapOf<ViewType, ViewSessionFactory>()

    @Synchronized
    fun getViewSessionFactory(type: ViewType): ViewSessionFactory? = factories.getOrPut(type) { ViewSessionFactory() }
}
