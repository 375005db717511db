// Kotlin's COROUTINE_SUSPENDED marker (what a suspending call returns when it suspends) under the
// short name the code uses.
@file:Suppress("ClassName", "unused")

package wb

object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
