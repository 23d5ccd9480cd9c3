package com.bytedance.lynx.hybrid.resource.config

/** Which loaders a load tries, in order; with shouldMerge the default ones follow. */
class CustomLoaderConfig(val shouldMerge: Boolean) {
    var loaderSequence: MutableList<LoaderType> = mutableListOf()
        private set

    fun setLoaderSequence(sequence: MutableList<LoaderType>) {
        loaderSequence = sequence
    }
}
