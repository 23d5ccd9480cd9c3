/*
 * Turns a JVM class descriptor string into a loaded Class, and rethrows any load failure as
 * IllegalArgumentException.
 */
package com.bytedance.dreamina.settingsmock

fun String.descriptorToClass(): Class<*> {

    // For example, "Ljava/lang/String;" becomes "java.lang.String".
    val className = this
        .substringAfter("L")
        .removeSuffix(";")
        .replace('/', '.')
    return try {
        Class.forName(className)
    } catch (e: Exception) {
        throw IllegalArgumentException("Cannot load class $className from descriptor $this", e)
    }
}
