// Stand-in for the on-device detection engine (face and skeleton models): there is no model here,
// so every detection reports failure and callers take their remote path.
package com.bytedance.dreamina.bach

import android.graphics.Bitmap

interface BachApi {
    fun detectFace(bitmap: Bitmap, width: Int, height: Int): Result<List<BachFace>>

    fun detectSkeleton(bitmap: Bitmap): Result<BachSkeletonResult>
}

data class BachFace(val keypoint: List<Int>?, val faceRect: List<Int>?)

data class BachSkeletonResult(val hasSkeleton: Boolean, val hasPartialSkeleton: Boolean)

class BachApiImpl : BachApi {
    override fun detectFace(bitmap: Bitmap, width: Int, height: Int): Result<List<BachFace>> =
        Result.failure(UnsupportedOperationException("no on-device face model"))

    override fun detectSkeleton(bitmap: Bitmap): Result<BachSkeletonResult> =
        Result.failure(UnsupportedOperationException("no on-device skeleton model"))
}
