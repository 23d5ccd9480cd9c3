/*
 * A mutable property reference to SparkPopup.schemaParam. Reads return the popup's
 * SparkPopupSchemaParam, writes replace it, and the metadata points reflection at the same
 * property on SparkPopup.
 */
package com.bytedance.hybrid.spark.page

import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class GetSchemaParamsRef : MutablePropertyReference0() {

    override fun get(): Any? {
        return (receiver as SparkPopup).schemaParam
    }

    /**
     * Null is accepted; any other non-SparkPopupSchemaParam value fails the cast with
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as SparkPopup).schemaParam = value as SparkPopupSchemaParam?
    }

    override val name: String get() {
        return "schemaParam"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SparkPopup::class.java)
    }

    /**
     * This descriptor names getSchemaParam with no arguments, returning SparkPopupSchemaParam.
     */
    override fun getSignature(): String {
        return "getSchemaParam()Lcom/bytedance/lynx/spark/schema/model/SparkPopupSchemaParam;"
    }
}
