// Kotlin's function types under the short names the code uses: a_2 takes no argument, j_2 one,
// l_2 two.
@file:Suppress("ClassName", "unused")

package Fb

interface a_2<out R> : () -> R

interface j_2 : (Any?) -> Any?

interface l_2<in P1, in P2, out R> : (P1, P2) -> R
