/*
 * Builds album categories from a flat resource list: one leading entry holding every resource,
 * then one entry per category id.
 */
package com.bytedance.dreamina.albumapi.model

import com.bytedance.dreamina.utils.getStringById
import com.lemon.dreamina.R

fun List<MediaResource>.toMediaCategories(): List<MediaCategory> {
    val results = mutableListOf<MediaCategory>()
    val allResources = MediaCategory(
        "key_image_and_video",
        getStringById(R.string.dreamina_app_select_system_library),
        this.firstOrNull()?.modifyTime ?: 0,
        toList()
    )
    // groupBy keeps first-appearance order, so ids A, B, A give categories A (two items) then B,
    // each sorted newest first.
    val categories = groupBy { resource ->
        resource.categoryId
    }.mapValues { categoryWithResources ->
        val resources = categoryWithResources.value.sortedByDescending { it.modifyTime }
        MediaCategory(
            categoryWithResources.key,
            resources.firstOrNull()?.categoryName ?: "",
            resources.firstOrNull()?.modifyTime ?: 0,
            resources
        )
    }

    results.add(allResources)
    results.addAll(categories.values)
    return results
}
