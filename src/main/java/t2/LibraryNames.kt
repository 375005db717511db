// WorkManager under the short names the code uses: c_2(builder) builds the Configuration, B_2 a
// one-time request, i_2 a request's Data, n the policy for existing unique work, K_2 a work's
// state, ListenableWorker the base of the workers.
@file:Suppress("ClassName", "FunctionName", "unused")

package t2

typealias B_2 = androidx.work.OneTimeWorkRequest
typealias i_2 = androidx.work.Data
typealias n = androidx.work.ExistingWorkPolicy
typealias K_2 = androidx.work.WorkInfo.State
typealias ListenableWorker = androidx.work.ListenableWorker

/** The Configuration that [builder] describes. */
fun c_2(builder: androidx.work.Configuration.Builder): androidx.work.Configuration = builder.build()
