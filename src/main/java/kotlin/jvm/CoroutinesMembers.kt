// Members of Kotlin's coroutine classes that the code calls by their short names (td.e_2.t and
// vb.k_2.t are the empty context itself). They sit in kotlin.jvm, a package every Kotlin file
// imports by default, so the callers reach them without an import.
@file:Suppress("unused")
@file:JvmName("CoroutinesMembers")

package kotlin.jvm

import kotlin.coroutines.EmptyCoroutineContext

/** EmptyCoroutineContext itself. */
val EmptyCoroutineContext.t: EmptyCoroutineContext get() = this
