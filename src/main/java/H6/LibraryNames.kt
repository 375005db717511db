// Google Play services' Task under the short name the code uses.
@file:Suppress("ClassName", "unused")

package H6

typealias k_2<T> = com.google.android.gms.tasks.Task<T>
