// A member of Guava's ListenableFuture that the code calls by its short name. It forwards to the
// library's own member. It sits in kotlin.jvm, a package every Kotlin file imports by default, so
// the callers reach it without an import.
@file:Suppress("FunctionName", "unused")
@file:JvmName("FuturesMembersC")

package kotlin.jvm

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** addListener(listener, executor) */
fun <V> ListenableFuture<V>.a(listener: Runnable, executor: Executor) = addListener(listener, executor)
