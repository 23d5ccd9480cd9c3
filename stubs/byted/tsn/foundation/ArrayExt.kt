// Stand-in for the byted.tsn.foundation runtime: the array helpers that the models call.
package byted.tsn.foundation

fun <T> List<T>.length(): Int = size

/** The element at index, or null when index is out of range. */
fun <T> List<T>.getAt(index: Int): T? = getOrNull(index)

fun <T> MutableList<T>.push(element: T) {
    add(element)
}
