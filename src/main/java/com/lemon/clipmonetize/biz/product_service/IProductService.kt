package com.lemon.clipmonetize.biz.product_service

/**
 * Price lists of the store: from the cache while it is fresh, else from the server.
 */
interface IProductService {
    fun fetchProductList(
        forceRefresh: Boolean,
        scene: String,
        productType: ProductType,
        extraParams: Map<String, @JvmWildcard Any> = emptyMap(),
        callback: (ProductList?, isCache: Boolean, isError: Boolean) -> Unit
    )
}
