package com.bytedance.dreamina.dml

import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R

/**
 * What the generation module binds for the record models: how many images a pending record waits for.
 */
interface DMLGenBinder {
    fun getPendingImageCount(record: DMLAigcData): Int
}

/**
 * The services that the record models use.
 */
class DMLServiceCenter private constructor() {

    /** The message of a record that failed in the service itself. */
    fun genServiceUIError(): String = getString(R.string.dml_service_error)

    companion object {
        /** One batch of an image generation. */
        const val IMAGE_BATCH_SIZE = 4

        private val instance = DMLServiceCenter()

        /** A pending record waits for one batch of images, or fewer when it asks for fewer. */
        private val genBinder: DMLGenBinder = object : DMLGenBinder {
            override fun getPendingImageCount(record: DMLAigcData): Int =
                minOf(record.aigcData.totalImageCount?.toInt() ?: IMAGE_BATCH_SIZE, IMAGE_BATCH_SIZE)
        }

        val supportedGenerateType: AigcSupportGenTypeHelper
            get() = AigcSupportGenTypeHelper

        @JvmStatic
        fun getInstance(): DMLServiceCenter = instance

        @JvmStatic
        fun getGenBinder(): DMLGenBinder = genBinder
    }
}
