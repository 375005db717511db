// Kotlin's core types under the short names the code uses: d_2 the Function marker, l_2 a pair
// (first t, second u), k_2 NotImplementedError.
@file:Suppress("ClassName", "FunctionName", "unused")

package rb

/** kotlin.Function: the marker every function type implements. */
interface d_2 : kotlin.Function<Any?>

/** A pair of values: [t] first, [u] second. */
data class l_2<out A, out B>(@JvmField val t: A, @JvmField val u: B) : java.io.Serializable {
    override fun toString(): String = "($t, $u)"
}

/** NotImplementedError(message); [defaults] is the mask of the arguments left at their default. */
fun k_2(message: String, defaults: Int): NotImplementedError = NotImplementedError(message)
