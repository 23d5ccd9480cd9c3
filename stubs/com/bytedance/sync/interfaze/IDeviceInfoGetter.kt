// Stand-in for the sync SDK's IDeviceInfoGetter.
package com.bytedance.sync.interfaze

import com.bytedance.sync.user.AccountEventSynchronizer

interface IDeviceInfoGetter {
    fun getDeviceInfo(): AccountEventSynchronizer.DeviceInfo
}
