// A member of Guava's ListenableFuture that the code calls by its short name. It forwards to the
// library's own member. It sits in librarymembers (not in kotlin.*, which Robolectric loads outside
// its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused")
@file:JvmName("FuturesMembersC")

package librarymembers

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** addListener(listener, executor) */
fun <V> ListenableFuture<V>.a(listener: Runnable, executor: Executor) = addListener(listener, executor)
