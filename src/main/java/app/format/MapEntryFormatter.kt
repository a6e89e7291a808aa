/*
 * Formats one map entry as key=value for DispatchLambda's case 0. Primitive and object arrays are
 * printed by their contents rather than by their identity string.
 */
package app.format

object MapEntryFormatter : (Map.Entry<String, Any>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, Any>): CharSequence {
        val value = entry.value
        // For example, "ids" mapped to longArrayOf(1, 2) becomes "ids=[1, 2]". A plain value uses
        // its toString.
        return "${entry.key}=${
            when (value) {
                is BooleanArray -> value.contentToString()
                is CharArray -> value.contentToString()
                is ByteArray -> value.contentToString()
                is ShortArray -> value.contentToString()
                is IntArray -> value.contentToString()
                is FloatArray -> value.contentToString()
                is LongArray -> value.contentToString()
                is DoubleArray -> value.contentToString()
                is Array<*> -> value.contentToString()
                else -> value.toString()
            }
                }"
    }
}
