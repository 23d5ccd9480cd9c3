package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DAVideoBaseComponent
import com.bytedance.dreamina.agreement.generateTypeValue

/**
 * The draft consumers of the generation features, each registered under its generate type.
 */
class DraftConsumerRegister private constructor() {
    private val consumers = mutableMapOf<Int, (DAComponent?) -> DMLDraftConsumer<DAComponent>>()

    fun registerConsumer(type: Int, consumer: (DAComponent?) -> DMLDraftConsumer<DAComponent>) {
        consumers[type] = consumer
    }

    /** The consumer registered for the component's type; else the plain one of its kind. */
    fun getConsumer(component: DAComponent?): DMLDraftConsumer<DAComponent> {
        val type = component?.genType?.generateTypeValue()
            ?: if (component is DAVideoBaseComponent) TEXT_TO_VIDEO_TYPE else null
        return type?.let { consumers[it] }?.invoke(component) ?: when (component) {
            is DAVideoBaseComponent -> DMLBaseGenVideoDraftConsumer(component)
            is DAImageBaseComponent -> DMLGenImageDraftConsumer(component)
            else -> DMLDraftConsumer(component)
        }
    }

    companion object {
        /** A video component that names no generation type is a text-to-video one. */
        const val TEXT_TO_VIDEO_TYPE = 10

        @JvmField
        val instance = DraftConsumerRegister()

        @JvmStatic
        fun getInstance(): DraftConsumerRegister = instance
    }
}
