// Stand-in for the vendor Cronet glue: holds the adapter that the app hands in (a() is its
// instance, named as the app calls it). There is no Cronet here; requests go over OkHttp.
package org.chromium

import com.bytedance.ttnet.TTNetInit

class CronetDependManager private constructor() {
    private var adapter: TTNetInit.ICronetDepend? = null

    fun setAdapter(adapter: TTNetInit.ICronetDepend) {
        this.adapter = adapter
    }

    companion object {
        private val instance = CronetDependManager()

        @JvmStatic
        fun a(): CronetDependManager = instance
    }
}
