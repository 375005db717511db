// WorkManager under the name the code uses in package workruntime.
@file:Suppress("unused")

package workruntime

typealias WorkRuntime = androidx.work.WorkManager
