// Stand-in for the byted.tsn.foundation runtime: the clock.
package byted.tsn.foundation

object Date {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
