/*
 * Formats a map entry as key=value, and prints primitive and object arrays through
 * contentToString, so their elements appear instead of an identity string; it fits any spot that
 * takes an entry-to-CharSequence function, such as joinToString.
 */
package app.util4

object MapEntryFormatter : (MutableMap.MutableEntry<String, Any>) -> CharSequence {
  override fun invoke(entry: MutableMap.MutableEntry<String, Any>): CharSequence =
    "${entry.key}=${entry.value.let { value ->
      when (value) {
        is BooleanArray -> value.contentToString()
        is CharArray -> value.contentToString()
        is ShortArray -> value.contentToString()
        is ByteArray -> value.contentToString()
        is IntArray -> value.contentToString()
        is FloatArray -> value.contentToString()
        is DoubleArray -> value.contentToString()
        is LongArray -> value.contentToString()
        is Array<*> -> value.contentToString()
        else -> value.toString()
      }
    }}"
}
