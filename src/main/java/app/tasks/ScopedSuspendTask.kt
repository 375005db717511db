package app.tasks

import app.activity.UserStore2
import app.feedback.RecordingActivationChecker
import app.logging.AppLog
import com.zalmetix.slopes.data.InProgressPassActivation
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A job run in its owner's scope, selected by [kind]. 9 is RecordingActivationChecker's check, a
 * second after its trigger (a newer trigger cancels it): unless an activation is already pending,
 * the first unused pass whose activation criteria the bound recording meets, when that recording
 * started today, is queued for activation from the start of the recording day.
 */
class ScopedSuspendTask(private val owner: Any, private val arg: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            9 -> {
                val checker = owner as RecordingActivationChecker
                delay(1000)
                val store: UserStore2 = checker.host
                if (store.getPendingActivations().isNotEmpty()) {
                    AppLog.log.info("Won't check for activation: pending activation")
                    return
                }
                val service = checker.recordingService
                val start = service?.startTime
                if (service == null || start == null) {
                    AppLog.log.warn("Won't check for activation: no recording start time")
                    return
                }
                val pass = checker.getEligiblePasses(start, service.resorts).firstOrNull() ?: return
                val date = start.atZone(service.timeZone).toLocalDate()
                if (LocalDate.now() != date) {
                    AppLog.log.warn("Won't auto-activate ${pass.product}: recording start is not today")
                    return
                }
                val beginning = date.atStartOfDay(service.timeZone).toInstant()
                store.savePurchases(store.getPendingActivations() + InProgressPassActivation(pass, beginning, service.timeZone.id))
            }
            else -> throw IllegalArgumentException("ScopedSuspendTask kind $kind")
        }
    }
}
