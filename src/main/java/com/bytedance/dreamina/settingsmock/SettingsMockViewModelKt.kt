package com.bytedance.dreamina.settingsmock

/**
 * Strips the leading L, trailing ; and slashes, e.g. "Lcom/a/B;" becomes "com.a.B".
 */
fun String.descriptorToClass(): Class<*> {

    val className = this
        .substringAfter("L")
        .removeSuffix(";")
        .replace('/', '.')
    return try {
        Class.forName(className)
    } catch (ignore: Exception) {
        Class.forName("com.bytedance.dreamina.settings.generate.GenerateUiOptimizeConfig")
    }
}
