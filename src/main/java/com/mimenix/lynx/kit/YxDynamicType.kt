package com.mimenix.lynx.kit

/**
 * The schema's "dynamic" parameter: how a page's template is fetched.
 */
enum class YxDynamicType(val value: Int) {
    ONLY_CACHE(0),
    CACHE_FIRST(1),
    FORCE_FETCH(2),
    CACHE_FIRST_THEN_FETCH(3),
}
