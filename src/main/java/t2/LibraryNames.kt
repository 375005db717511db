// WorkManager under the short names the code uses: B_2 a one-time work request, I_2 a periodic
// one, O_2 any work request, i_2 a request's Data, n the existing-work policy, K_2 a work's state,
// f its constraints, o_2 a worker's foreground info, w and ListenableWorker the base of the
// workers; c_2(builder) builds the Configuration.
@file:Suppress("ClassName", "FunctionName", "unused")

package t2

typealias B_2 = androidx.work.OneTimeWorkRequest
typealias I_2 = androidx.work.PeriodicWorkRequest
typealias O_2 = androidx.work.WorkRequest
typealias i_2 = androidx.work.Data
typealias n = androidx.work.ExistingWorkPolicy
typealias K_2 = androidx.work.WorkInfo.State
typealias f = androidx.work.Constraints
typealias o_2 = androidx.work.ForegroundInfo
typealias w = androidx.work.ListenableWorker
typealias ListenableWorker = androidx.work.ListenableWorker

/** The Configuration that [builder] describes. */
fun c_2(builder: androidx.work.Configuration.Builder): androidx.work.Configuration = builder.build()
