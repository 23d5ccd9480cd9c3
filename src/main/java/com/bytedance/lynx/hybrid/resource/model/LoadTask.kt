/*
 * Wraps a single Uri as a load request and holds no other state.
 */
package com.bytedance.lynx.hybrid.resource.model

import android.net.Uri

class LoadTask(val uri: Uri)
