// Members of Kotlin's coroutine classes that the code calls by their short names (EmptyCoroutineContext.t
// is the empty context itself). They sit in librarymembers (not in kotlin.*, which
// Robolectric loads outside its sandbox), so callers import librarymembers.*.
@file:Suppress("unused")
@file:JvmName("CoroutinesMembers")

package librarymembers

import kotlin.coroutines.EmptyCoroutineContext

/** EmptyCoroutineContext itself. */
val EmptyCoroutineContext.t: EmptyCoroutineContext get() = this
