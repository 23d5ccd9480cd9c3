// Stand-in for the vendor Cronet glue: holds the app's provider (W() is its instance and y0 sets
// the provider, named as the app calls them). There is no Cronet here; requests go over OkHttp.
package org.chromium

import com.bytedance.ttnet.TTNetInit

class CronetAppProviderManager private constructor() {
    private var provider: TTNetInit.ICronetDepend? = null

    fun y0(provider: TTNetInit.ICronetDepend) {
        this.provider = provider
    }

    companion object {
        private val instance = CronetAppProviderManager()

        @JvmStatic
        fun W(): CronetAppProviderManager = instance
    }
}
