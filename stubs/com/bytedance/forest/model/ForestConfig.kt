// Stand-in for the Forest loader's settings: the limits of its memory cache.
package com.bytedance.forest.model

class ForestConfig(val memoryCacheSize: Int, val memoryCacheCount: Int)
