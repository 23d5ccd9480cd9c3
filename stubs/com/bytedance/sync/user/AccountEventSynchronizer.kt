// Stand-in for the sync SDK's AccountEventSynchronizer: only its DeviceInfo, the device and user a
// sync belongs to.
package com.bytedance.sync.user

class AccountEventSynchronizer {
    data class DeviceInfo(val did: String, val uid: String)
}
