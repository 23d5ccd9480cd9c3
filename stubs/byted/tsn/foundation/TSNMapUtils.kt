// Stand-in for the byted.tsn.foundation runtime: map helpers.
package byted.tsn.foundation

object TSNMapUtils {
    @JvmStatic
    fun <K, V> valueList(map: Map<K, V>): List<V> = map.values.toList()
}
