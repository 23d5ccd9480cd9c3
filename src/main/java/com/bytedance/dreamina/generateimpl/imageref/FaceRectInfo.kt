package com.bytedance.dreamina.generateimpl.imageref

import android.graphics.RectF

/** A face found on a reference image: where it is on the image. */
data class FaceRectInfo(val rect: RectF)
