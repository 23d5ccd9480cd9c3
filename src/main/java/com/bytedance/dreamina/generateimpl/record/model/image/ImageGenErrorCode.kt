package com.bytedance.dreamina.generateimpl.record.model.image

/** Error codes of image generation that the client tells apart. */
enum class ImageGenErrorCode(val code: Int) {
    /** The image failed the IP check before generation. */
    ErrPreIpCheckNotPass2(1180),
}
