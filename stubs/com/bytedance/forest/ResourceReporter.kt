// Stand-in for the Forest loader's reporter: there is no monitoring here, so a finished load is
// written to the log.
package com.bytedance.forest

import com.bytedance.forest.model.Response
import com.bytedance.forest.utils.LogUtils

object ResourceReporter {
    fun report(response: Response) {
        LogUtils.d("ResourceReporter", "$response events:${response.eventHistory}")
    }
}
