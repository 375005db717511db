package app.util

import androidx.lifecycle.d0_2

/**
 * Will naturally sort strings, where numbers are counted as whole.
 *
 * Example: 1, 2, 5, 10, 20, A, B
 */
class NaturalOrderComparator : Comparator<Any> {
  override fun compare(o1: Any, o2: Any): Int {
    val s1: String = o1.toString()
    val s2: String = o2.toString()
    var pos1: Int = 0
    var pos2: Int = 0
    while (true) {
      // Skip whitespace and zeros in front of the next character
      var zeros1: Int = 0
      // Characters are read through this helper, which the end-of-string checks treat as returning
      // the null character past the end.
      var c1: Char = d0_2.d(pos1, s1)
      // Leading zeros are skipped and counted so that "007" and "7" compare equal as numbers.
      while (c1.isWhitespace() || c1 == '0') {
        if (c1 == '0') {
          zeros1++
        } else {
          // Only count the zeros directly in front of the next character
          zeros1 = 0
        }
        c1 = d0_2.d(++pos1, s1)
      }
      var zeros2: Int = 0
      var c2: Char = d0_2.d(pos2, s2)
      while (c2.isWhitespace() || c2 == '0') {
        if (c2 == '0') {
          zeros2++
        } else {
          zeros2 = 0
        }
        c2 = d0_2.d(++pos2, s2)
      }
      // If at the start of a (sub-)number, compare them as numbers
      // instead of strings
      if (c1.isDigit() && c2.isDigit()) {
        var n1: Int = 0
        var n2: Int = 0
        // Records the first differing digit, but only decides once both numbers prove equally
        // long: "123" < "129", while "99" < "100" by length.
        var bias: Int = 0
        val subS1: String = s1.substring(pos1)
        val subS2: String = s2.substring(pos2)
        while (true) {
          val digit1: Char = d0_2.d(n1, subS1)
          val digit2: Char = d0_2.d(n2, subS2)
          if (!digit1.isDigit() && !digit2.isDigit()) {
            break
          } else if (!digit1.isDigit()) {
            // The shorter number is the smaller one
            bias = -1
            break
          } else if (!digit2.isDigit()) {
            bias = 1
            break
          } else if (digit1 < digit2) {
            // For numbers of equal length the first differing digit decides
            if (bias == 0) {
              bias = -1
            }
          } else if (digit1 > digit2) {
            if (bias == 0) {
              bias = 1
            }
          } else if (digit1 == '\u0000' && digit2 == '\u0000') {
            break
          }
          n1++
          n2++
        }
        if (bias != 0) {
          return bias
        }
      }
      // Both strings ended: the one with more leading zeros sorts after the other
      if (c1 == '\u0000' && c2 == '\u0000') {
        // Equal apart from zeros: more leading zeros sort after, so "7" comes before "07".
        return zeros1 - zeros2
      }
      // Non-digit characters compare by their char code, so case and accents are not folded.
      if (c1 < c2) {
        return -1
      } else if (c1 > c2) {
        return 1
      }
      pos1++
      pos2++
    }
  }
}
