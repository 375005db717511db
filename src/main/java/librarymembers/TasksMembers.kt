// Members of Play services' TaskCompletionSource that the code calls by their short names:
// a is its task, b(result) sets the result. They forward to the library's own members.
@file:Suppress("FunctionName", "unused")
@file:JvmName("TasksMembers")

package librarymembers

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** The task this source completes. */
val <T> TaskCompletionSource<T>.a: Task<T> get() = task

/** setResult: completes the task with [result]. */
fun <T> TaskCompletionSource<T>.b(result: T) = setResult(result)
