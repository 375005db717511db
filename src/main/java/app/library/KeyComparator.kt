/*
 * Orders two items by a key that keySelector takes from each, with kind picking the rule: kind 0
 * uses case-insensitive text, 3 the keys' toString text, 1, 2 and 4 natural order, and any other
 * kind natural order reversed.
 */
package app.library

import app.cancel.OneArgFunction
import app.items.SortableItem

class KeyComparator(
  private val kind: Int,
  private val keySelector: OneArgFunction,
) : Comparator<Any?> {
  override fun compare(
    p1: Any?,
    p2: Any?,
  ): Int {
    when (kind) {
      0 -> {
        val keyA = keySelector.invoke(p1)
        val keyB = keySelector.invoke(p2)
        return (String.CASE_INSENSITIVE_ORDER as Comparator<Any?>).compare(keyA, keyB)
      }
      3 -> {
        val keyA = keySelector.invoke(p1 as SortableItem)
        val keyB = keySelector.invoke(p2 as SortableItem)
        return compareValues(keyA.toString(), keyB.toString())
      }
      1, 2, 4 -> {
        val keyA = keySelector.invoke(p1)
        val keyB = keySelector.invoke(p2)
        return compareValues(keyA as Comparable<*>?, keyB as Comparable<*>?)
      }
      else -> {
        // Taking the keys in swapped order reverses the result, so nulls, which compareValues puts
        // first, end up last here.
        val keyA = keySelector.invoke(p2)
        val keyB = keySelector.invoke(p1)
        return compareValues(keyA as Comparable<*>?, keyB as Comparable<*>?)
      }
    }
  }
}
