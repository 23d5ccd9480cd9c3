// Stand-in for the content-credentials (C2PA) SDK: the entry that holds the host's network
// dependency, through which the SDK sends its requests.
package com.bytedance.ttc2pa

object TTC2PA {
    /** The host's network caller, set before the SDK sends anything. */
    lateinit var mTtC2paDepend: TtC2paNetworkCaller
}
