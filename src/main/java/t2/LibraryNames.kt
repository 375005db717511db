// WorkManager under the short names the code uses: B_2 a one-time work request, I_2 a periodic
// one, O_2 any work request, n the existing-work policy, K_2 a work's state, f its constraints,
// o_2 a worker's foreground info, w a ListenableWorker.
@file:Suppress("ClassName", "unused")

package t2

typealias B_2 = androidx.work.OneTimeWorkRequest
typealias I_2 = androidx.work.PeriodicWorkRequest
typealias O_2 = androidx.work.WorkRequest
typealias n = androidx.work.ExistingWorkPolicy
typealias K_2 = androidx.work.WorkInfo.State
typealias f = androidx.work.Constraints
typealias o_2 = androidx.work.ForegroundInfo
typealias w = androidx.work.ListenableWorker
