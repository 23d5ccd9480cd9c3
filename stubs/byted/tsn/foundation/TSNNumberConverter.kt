// Stand-in for the byted.tsn.foundation runtime: number conversions that take any value, as the
// models' numbers may come as numbers or as numeric strings. Anything else counts as 0.
package byted.tsn.foundation

object TSNNumberConverter {
    @JvmStatic
    fun toNumberOrNull(value: Any?): Number? = when (value) {
        is Number -> value
        is String -> value.trim().toLongOrNull() ?: value.trim().toDoubleOrNull()
        else -> null
    }

    @JvmStatic
    fun toDouble(value: Any?): Double = toNumberOrNull(value)?.toDouble() ?: 0.0

    @JvmStatic
    fun toInt(value: Any?): Int = toNumberOrNull(value)?.toInt() ?: 0
}
