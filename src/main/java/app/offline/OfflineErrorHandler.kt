/*
 * Logs a failed offline-map operation for one resort and chooses the follow-up by `kind`: kind 0
 * and any unknown kind record a Failure status for the resort, while kind 1 falls back to a plain
 * download.
 */
package app.offline

import app.logging.AppLog
import app.model.Failure

class OfflineErrorHandler(
    val kind: Int,
    val owner: OfflineMapsManager,
    val resortId: String,
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        when (kind) {
            0 -> {
                AppLog.forest.error(
                    p1,
                    "Error removing offline map for resortId: $resortId"
                )
                // Update status to error
                val failureStatus = Failure(p1)
                owner.setResortStatus(resortId, failureStatus)
            }

            1 -> {
                AppLog.forest.error(
                    p1,
                    "Error fetching resort for offline map storage: $resortId. Won't check siblings."
                )
                // The sibling list could not be read, so only this resort is downloaded instead of
                // failing the whole request.
                owner.startDownload(resortId)
            }

            else -> {
                AppLog.forest.error(
                    p1,
                    "Error fetching offline map for resortId: $resortId"
                )
                // Update status to error
                val failureStatus = Failure(p1)
                owner.setResortStatus(resortId, failureStatus)
            }
        }
    }
}
