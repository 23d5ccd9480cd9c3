// Stand-in for the byted.tsn.foundation runtime: the math that the models call.
package byted.tsn.foundation

object Math {
    @JvmStatic
    fun ceil(value: Double): Double = kotlin.math.ceil(value)

    @JvmStatic
    fun abs(value: Double): Double = kotlin.math.abs(value)
}
