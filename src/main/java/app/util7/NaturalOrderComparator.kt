/*
 * Orders values by their toString text so that runs of digits compare by their numeric size rather
 * than character by character. One index walks each string in step. Characters accepted by H_2.R
 * and zeros are skipped before each comparison, and digit runs are compared as whole runs. Reading
 * past the end gives the NUL character, which marks the end.
 */
package app.util7

import Mb.H_2

class NaturalOrderComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        val e1 = o1.toString()
        val e2 = o2.toString()
        var i = 0
        var j = 0
        while (true) {
            var c1 = previous(i, e1)
            var c2 = previous(j, e2)
            var l1 = 0
            // Skips ahead on this side; l1 counts the zeros in the current skipped stretch and
            // restarts at 0 after any other skipped character.
            while (H_2.R(c1) || c1 == '0') {
                if (c1 == '0') {
                    l1 = l1 + 1
                } else {
                    l1 = 0
                }
                c1 = previous(++i, e1)
            }
            var l2 = 0
            while (H_2.R(c2) || c2 == '0') {
                if (c2 == '0') {
                    l2 = l2 + 1
                } else {
                    l2 = 0
                }
                c2 = previous(++j, e2)
            }
            if (c1.isDigit() && c2.isDigit()) {
                val e1tmp = e1.substring(i)
                val e2tmp = e2.substring(j)
                var k = 0
                var m = 0
                var chkdigit = 0
                while (true) {
                    val cc1 = previous(k, e1tmp)
                    val cc2 = previous(m, e2tmp)
                    if (!cc1.isDigit() && !cc2.isDigit()) {
                        break
                    }
                    // The shorter digit run is smaller whatever its digits, so "a2" against "a10"
                    // gives -1 even though '2' > '1' first set 1; at equal length the first
                    // differing digit decides.
                    if (!cc1.isDigit()) {
                        chkdigit = -1
                        break
                    }
                    if (!cc2.isDigit()) {
                        chkdigit = 1
                        break
                    }
                    if (cc1.compareTo(cc2) < 0) {
                        if (chkdigit == 0) chkdigit = -1
                    } else if (cc1.compareTo(cc2) > 0) {
                        if (chkdigit == 0) chkdigit = 1
                    } else if (cc1 == 0.toChar() && cc2 == 0.toChar()) {
                        break
                    }
                    k++
                    m++
                }
                if (chkdigit != 0) return chkdigit
            }
            // When both strings have ended, the side that skipped more zeros is larger, so "a0"
            // against "a00" gives 1 - 2 = -1.
            if (c1 == 0.toChar() && c2 == 0.toChar()) return l1 - l2
            if (c1.compareTo(c2) < 0) return -1
            if (c1.compareTo(c2) > 0) return 1
            i++
            j++
        }
    }

    private fun previous(index: Int, str: String): Char =
        if (index < str.length) str[index] else 0.toChar()
}
