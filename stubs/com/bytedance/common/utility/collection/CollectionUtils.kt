// Stand-in for the vendor's common utility library: collection checks.
package com.bytedance.common.utility.collection

object CollectionUtils {
    /** True for a null or empty collection. */
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
