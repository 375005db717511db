// Kotlin's EmptyCoroutineContext under the short name the code uses (td.e_2.t).
@file:Suppress("ClassName", "unused")

package td

typealias e_2 = kotlin.coroutines.EmptyCoroutineContext
