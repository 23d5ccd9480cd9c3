package com.bytedance.dreamina.generateimpl.imageref

/** Where a reference image comes from: a file on the device or a url. */
enum class ImageSource {
    LOCAL,
    NET,
}
