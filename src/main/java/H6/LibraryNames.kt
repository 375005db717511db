// Google Play services' tasks under the short names the code uses: k_2 a Task, l_2 a
// TaskCompletionSource (its members a and b: librarymembers/TasksMembers.kt).
@file:Suppress("ClassName", "unused")

package H6

typealias k_2<T> = com.google.android.gms.tasks.Task<T>
typealias l_2 = com.google.android.gms.tasks.TaskCompletionSource<Any?>
