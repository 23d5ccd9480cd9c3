// Stand-in for the Forest loader's kind of preloaded page.
package com.bytedance.forest.model

enum class PreloadType { WEB, LYNX }
