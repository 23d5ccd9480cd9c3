/*
 * Base class for chat models that streamed SSEDeltaMessage deltas update through a slash-separated
 * path. applyPatch splits the path, takes off its first segment, and hands that name plus the
 * remaining segments to applyPatchPath, which subclasses override to route the delta to a field.
 * The helpers then apply the delta's op to a string or to one indexed element of a list. Segments
 * are consumed with shift as the patch descends, so each level sees only the segments below it.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import com.bytedance.rts.foundation.RTSSerializable
import com.bytedance.rts.foundation.append
import com.bytedance.rts.foundation.count
import com.bytedance.rts.foundation.newArray
import com.bytedance.rts.foundation.parse
import com.bytedance.rts.foundation.shift
import com.bytedance.rts.foundation.splitToArray
import org.json.JSONObject

open class ChatPatchable(_jo : RTSJSONObject? = null, _jpath : String? = null) : RTSSerializable(_jo, _jpath) {
    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
    }

    /**
     * This does nothing by default. Subclasses map name to one of their fields and pass
     * pathComponents on.
     */
    open fun applyPatchPath(name: String, delta: SSEDeltaMessage, pathComponents: ArrayList<String>) {}

    /**
     * A parent passes _paths after it has already consumed its own segments, so only the top-level
     * call parses delta.path.
     */
    open fun applyPatch(delta: SSEDeltaMessage, _paths: ArrayList<String>? = null) {
        // Drop the empty segment before a leading "/" and a leading "message" segment
        val paths = _paths ?: delta.path?.splitToArray("/")?.apply { if (get(0) == "") shift(this); if (get(0) == "message") shift(this) } ?: newArray()
        // For "/message/func/arguments", paths becomes [func, arguments]. This line shifts off
        // "func", and applyPatchPath receives [arguments]. A missing path gives no segment, so
        // nothing is applied.
        val currentPath = shift(paths)
        currentPath?.also { applyPatchPath(it, delta, paths) }
    }

    open fun applyToString(delta: SSEDeltaMessage, source: String? = null): String {
        return when {
            // A replace with a null value falls to the else branch and keeps source. An append
            // treats a null source or value as empty, so "ab" plus "c" gives "abc".
            delta.op == "replace" && delta.value != null -> delta.value!!
            delta.op == "append" -> (source ?: "") + (delta.value ?: "")
            else -> source ?: ""
        }
    }

    open fun applyToArrayString(delta: SSEDeltaMessage, pathComponents: ArrayList<String>, source: ArrayList<String>? = null): ArrayList<String> {
        // When the segment is missing or Int.parse yields null, a fresh empty list is returned
        // rather than source.
        val index = shift(pathComponents)?.let { Int.parse(it) } ?: return newArray()
        val array = source ?: newArray()
        // The index may equal count, which targets one slot past the end. Anything larger leaves
        // the list unchanged; with count 2, only 0 to 2 are accepted.
        if (index < 0 || index > array.count) return array
        // When index equals count, this adds one empty slot so the assignment below has a target.
        // Otherwise the range is empty and nothing is added.
        for (i in array.count..index) array.append("")
        when {
            // Any other op leaves the element as it is.
            delta.op == "replace" || delta.op == "add" -> delta.value?.also { array[index] = it }
            delta.op == "append" -> array[index] += delta.value ?: ""
        }
        return array
    }

    open fun <T> applyToArrayAny(
        delta: SSEDeltaMessage, pathComponents: ArrayList<String>,
        newValueBuilder: (String?) -> T, source: ArrayList<T>? = null): ArrayList<T> {
        val index = shift(pathComponents)?.let { Int.parse(it) } ?: return newArray()
        val array = source ?: newArray()
        if (index < 0 || index > array.count) return array
        // Only a leaf delta, with no segments left and op replace or add, overwrites an existing
        // element. Deeper paths keep the element and patch into it on the next line.
        if (pathComponents.isEmpty() && index < array.count && (delta.op == "replace" || delta.op == "add")) array[index] = newValueBuilder(delta.value)
        // When index equals count, this appends one element built from the delta value, and that
        // element is then patched with the remaining segments.
        for (i in array.count..index) array.append(newValueBuilder(delta.value))
        (array[index] as? ChatPatchable)?.applyPatch(delta, pathComponents)
        return array
    }
}
