/*
 * Builds a ContentValues from key/value pairs, choosing the typed put overload from each value's
 * runtime type and throwing IllegalArgumentException for any other type.
 */
package android.ext

import android.content.ContentValues

inline fun contentValuesOf(vararg pairs: Pair<String, Any?>): ContentValues {
    // The pair count is only the initial capacity. A repeated key keeps the last pair's value,
    // because put overwrites.
    val values = ContentValues(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            // A null value is stored as an explicit null entry, not skipped.
            null -> values.putNull(key)
            is String -> values.put(key, value)
            is Int -> values.put(key, value)
            is Long -> values.put(key, value)
            is Boolean -> values.put(key, value)
            is Float -> values.put(key, value)
            is Double -> values.put(key, value)
            is ByteArray -> values.put(key, value)
            is Byte -> values.put(key, value)
            is Short -> values.put(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName}" +
                    " for key \"$key\"")
        }
    }
    return values
}
