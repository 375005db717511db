// Kotlin's EmptyCoroutineContext under the short name the code uses (Bc.e_2.w_2).
@file:Suppress("ClassName", "unused")

package Bc

object e_2 {
    @JvmField
    val w_2: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
}
