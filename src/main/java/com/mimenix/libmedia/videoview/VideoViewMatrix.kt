/*
 * Edits the x and y scale of an Android Matrix by reading its nine values into a cached array,
 * changing one entry and writing the array back.
 */
package com.mimenix.libmedia.videoview

import android.graphics.Matrix

class VideoViewMatrix : Matrix() {

    // Cached copy of the nine matrix values; index 0 is the x scale, index 4 the y scale
    @JvmField
    var values: FloatArray? = null

    fun applyValues(): Boolean {
        return try {
            setValues(values ?: return false)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun fetchValues() {
        if (values == null) {
            values = FloatArray(9)
        }
        getValues(values)
    }

    /**
     * X is written first; if that fails, Y is left untouched while the new X stays applied.
     */
    fun setUniformScale(scale: Float): Boolean {
        if (!setScaleX(scale) || !setScaleY(scale)) {
            return false
        }
        return true
    }

    fun setScaleX(scale: Float): Boolean {
        fetchValues()
        values!![Matrix.MSCALE_X] = scale
        return applyValues()
    }

    fun setScaleY(scale: Float): Boolean {
        fetchValues()
        values!![Matrix.MSCALE_Y] = scale
        return applyValues()
    }
}
