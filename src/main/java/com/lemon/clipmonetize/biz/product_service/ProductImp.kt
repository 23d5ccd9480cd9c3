/*
 * Serves product price lists on a background coroutine scope, choosing between a local cache and a
 * remote fetch based on ProductConfig settings and the caller's forceRefresh flag. Both fetch
 * methods read the settings, ask the local service whether the cache is fresh, and call the remote
 * service when it is not. Every path ends in a notify helper. It reports a "get_price_list" event
 * through PlatformDelegate, then invokes the caller's callback with the result, a cache flag and
 * an error flag. Callbacks run inside the Default-dispatched coroutine, not on the caller's
 * thread.
 */
package com.lemon.clipmonetize.biz.product_service

import com.lemon.clipmonetize.biz.product_service.settings.ProductConfig
import com.lemon.clipmonetize.infra.settings.SettingsManager
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.utils.BLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object ProductImp : IProductService {
    private const val TAG = "ProductImp"

    /**
     * SupervisorJob stops one failed fetch from cancelling the scope, so later fetches still
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val localService = LocalProductService()
    private val remoteService = RemoteProductService()

    /**
     * Single-scene fetch. It goes remote when the cache is disabled, forced past, stale,
     * unreadable or holds no prices.
     */
    override fun fetchProductList(
        forceRefresh: Boolean,
        scene: String,
        productType: ProductType,
        extraParams: Map<String, @JvmWildcard Any>,
        callback: (ProductList?, isCache: Boolean, isError: Boolean) -> Unit
    ) {
        scope.launch {
            val settings = SettingsManager.getSettings(ProductConfig::class)
            // 检查缓存是否有效且不需要强制更新
            val cacheValidation = forceRefresh || !settings.productCacheEnable
            // The freshness check receives this value multiplied by 1000, so 300 becomes 300000.
            val cacheExpireTime = settings.cacheTime
            var isException = false
            var productList: ProductList? = null
            if (!cacheValidation &&
                localService.isCacheFresh(productType.value, cacheExpireTime * 1000L)
            ) {
                // Preset to true and cleared only after getProductList returns, so a throw leaves
                // it true.
                isException = true
                productList = try {
                    val result = localService.getProductList(productType)
                    isException = false
                    result
                } catch (e: Exception) {
                    null
                }
                BLog.warn(
                    TAG,
                    "queryProductList.size from cache: ${productList?.allPriceList?.size}"
                )
                // A cached list without prices falls through to the remote call, and productList
                // is kept as its fallback.
                if (productList != null && productList.hasPrices()) {
                    notifyCallbackWithScene(productList, true, isException, callback, scene)
                    return@launch
                }
            }
            // 接口失败时保留缓存中读到的列表
            productList = try {
                remoteService.getProductList(scene, productType, extraParams)
            } catch (e: Exception) {
                isException = true
                productList
            }
            BLog.warn(
                TAG,
                "queryProductList.size from port: ${productList?.allPriceList?.size}"
            )
            notifyCallbackWithScene(productList, false, isException, callback, scene)
        }
    }

    /**
     * 按场景列表获取商品列表
     * 本地缓存：Map<scene,vo>
     */
    fun fetchProductListMap(
        forceRefresh: Boolean,
        callback: (Map<String, ProductList>?, isCache: Boolean, isError: Boolean) -> Unit,
        scenes: List<String>,
        extraParams: Map<String, @JvmWildcard Any>
    ) {
        scope.launch {
            val settings = SettingsManager.getSettings(ProductConfig::class)
            // 检查缓存是否有效且不需要强制更新
            val cacheValidation = forceRefresh || !settings.productCacheEnable
            val cacheExpireTime = settings.cacheTime
            var isException = false
            var productList: Map<String, ProductList>? = null
            if (!cacheValidation &&
                localService.isCacheFresh("ALL_SCENE", cacheExpireTime * 1000L)
            ) {
                productList = try {
                    localService.getProductListsByScene("ALL_SCENE")
                } catch (e: Exception) {
                    isException = true
                    null
                }
                BLog.warn(
                    TAG,
                    "queryProductList.size from cache: ${productList?.values?.firstOrNull()?.allPriceList?.size}"
                )
                notifyCallback(productList, true, isException, callback)
                return@launch
            }
            productList = try {
                remoteService.getProductListMap(scenes, extraParams)
            } catch (e: Exception) {
                isException = true
                null
            }
            BLog.warn(
                TAG,
                "queryProductList.size from port: ${productList?.values?.firstOrNull()?.allPriceList?.size}"
            )
            notifyCallback(productList, false, isException, callback)
        }
    }

    /**
     * Here product_count is the number of scenes in the map, or 0 when the map is null.
     */
    private fun notifyCallback(
        productListMap: Map<String, ProductList>?,
        isCache: Boolean,
        isException: Boolean,
        callback: (Map<String, ProductList>?, Boolean, Boolean) -> Unit
    ) {
        PlatformDelegate.getInstance().reportEvent(
            "get_price_list",
            mapOf(
                "is_cache" to isCache,
                "is_error" to isException,
                "product_count" to (productListMap?.size ?: 0),
                "stage" to "callback"
            )
        )
        callback(productListMap, isCache, isException)
    }

    /**
     * Here product_count is the number of entries in allPriceList, or 0 for a null list. The
     * requested scene is attached to the event.
     */
    private fun notifyCallbackWithScene(
        productList: ProductList?,
        isCache: Boolean,
        isException: Boolean,
        callback: (ProductList?, Boolean, Boolean) -> Unit,
        scene: String
    ) {
        PlatformDelegate.getInstance().reportEvent(
            "get_price_list",
            mapOf(
                "is_cache" to isCache,
                "is_error" to isException,
                "product_count" to (productList?.allPriceList?.size ?: 0),
                "stage" to "callback",
                "scene" to scene
            )
        )
        callback(productList, isCache, isException)
    }
}
