/*
 * Static helpers that forward to ClassValue.get and the StringJoiner constructor, plus one method
 * that does nothing.
 */
package okio

import java.util.StringJoiner


object `NioSystemFileSystem$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(o: ClassValue<*>, c: Class<*>): Any? {
        // ClassValue.get computes the value for c on first use, then returns the cached one.
        return o.get(c)
    }

    @JvmStatic
    fun m(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner {
        return StringJoiner(delimiter, prefix, suffix)
    }

    @JvmStatic
    fun m() {}
}
