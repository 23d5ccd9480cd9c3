/*
 * Loader sources that CustomLoaderConfig puts in order in loaderSequence.
 */
package com.bytedance.lynx.hybrid.resource.config

enum class LoaderType {
    GECKO, BUILTIN
}
