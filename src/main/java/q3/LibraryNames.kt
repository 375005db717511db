// Kotlin's Result helpers under the short names the coroutine bodies call: l_2.m is throwOnFailure.
@file:Suppress("ClassName", "unused")

package q3

object l_2 {
    /** Throws the failure a coroutine was resumed with (a success passes). */
    @JvmStatic
    fun m(result: Result<Any?>) {
        result.getOrThrow()
    }
}
