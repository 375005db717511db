// Kotlin's `to` under the name the Java code calls it by in package pairs.
package pairs

/** a to b */
object PairFactory {
    @JvmStatic
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)
}
