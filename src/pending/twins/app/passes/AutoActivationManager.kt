/*
 * Automatically activates or reverts day passes around a recording session. A check can be
 * triggered by a present value on the migration queue, by resume, or by a recording that moves out
 * of STARTING. Each check waits one second and then activates the first name-sorted day pass whose
 * activation criteria match the recording's start time, platform and resorts. Activation only
 * happens if the recording began today, and it counts from that day's midnight. When a recording
 * stops within ten minutes of starting, a NONE-origin pass range covering the start time is
 * reverted. Both paths need the recording service supplied through setRecordingService, which
 * onRecordingStopped clears.
 */
package app.passes

import X9.I_2
import app.activity2.ActivationCriteriaEvaluator
import app.activity2.ActivityFacade
import app.activity2.MigrationKey
import app.activity2.UserStore
import app.activity3.Resort
import app.altitude.TrackPoint
import app.deeplink.AuthNavigator
import app.logging.Logger3
import app.model.AuthProvider
import app.model.RecordingState
import app.util.toSecondsDouble
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.vo.UnusedPass
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle

class AutoActivationManager(
    val recordingStatusSource: UserStore,
    val stateHolder: PassManager,
    val passRepository: I_2,
    val dispatcher: AuthNavigator,
    val clock: ActivityFacade,
) : FragmentHost, CoroutineScope {
    /**
     * A null value makes the activation check and the deactivation path log a warning and return.
     */
    var recordingService: RecordingService? = null

    /**
     * Holds the pending check so that a new trigger cancels the previous one; bursts of triggers
     * inside the one-second delay collapse into a single check.
     */
    var activationJob: Job? = null

    init {
        // Only present values on the migration queue start a check; empty ones are dropped by the
        // filter.
        recordingStatusSource.migrationQueue.observe(MigrationKey)
            .filter { it.isPresent }
            .subscribe { launchActivationCheck() }
    }

    // A fresh scope is created on every access
    override val coroutineContext: CoroutineContext
        get() = CoroutineScope(Dispatchers.Default).coroutineContext

    override fun onStatusChanged(fromStatus: RecordingState, toStatus: RecordingState) {
        when (toStatus) {
            RecordingState.RECORDING, RecordingState.PAUSED -> {
                // Only the first move out of STARTING triggers a check, so switching between
                // RECORDING and PAUSED does not re-run it.
                if (fromStatus == RecordingState.STARTING) {
                    launchActivationCheck()
                }
            }

            RecordingState.STOPPING -> {
                val startTime = recordingService?.startTime ?: run {
                    Logger3.logger.warn("Won't check for deactivation: no recording start time")
                    return
                }
                val timeSinceStart = Duration.between(startTime, Instant.now())
                // Threshold is 600 seconds: a recording stopped after 9 minutes goes on to the
                // revert search, one stopped after 11 minutes does not.
                if (timeSinceStart.toSecondsDouble() > 60 * 10) {
                    Logger3.logger.debug("Won't check for deactivation: recorded for more than 10 minutes")
                    return
                }
                // Scans from the end of the list, so the last range that qualifies wins. A range
                // qualifies if it has NONE origin, covers the start time (start inclusive, end
                // exclusive) and spans less than 172800 seconds.
                recordingStatusSource.passRanges
                    .asReversed()
                    .find {
                        it.origin == AuthProvider.NONE &&
                                it.start <= startTime &&
                                it.end > startTime &&
                                abs(Duration.between(it.start, it.end).toSecondsDouble()) < 60.0 * 60 * 48 /* two days */
                    }
                    ?.let { existingRange ->
                        rxSingle { stateHolder.revertLastActivation(existingRange) }
                            .subscribe({
                                // Runs only after the revert succeeds; it moves the activation end
                                // time to the recording's start time.
                                stateHolder.onUpdateActivationEndTime(startTime)
                            }, {
                                Logger3.logger.error(it)
                            })
                    }
            }

            else -> {}
        }
    }

    override fun onResume() {
        launchActivationCheck()
    }

    override fun onPause() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onRecordingStopped() {
        this.recordingService = null
    }

    fun launchActivationCheck() {
        activationJob?.cancel()
        activationJob = launch {
            // Cancelling the job during this delay drops the check entirely.
            delay(1.seconds)
            // Proceeds only when passes are not supported by the state holder and no pending
            // activations exist; a null accountPurchases counts as none.
            if (!stateHolder.supportsPasses() &&
                recordingStatusSource.accountPurchases?.pendingActivations.orEmpty().isEmpty()
            ) {
                val service = recordingService
                val recordingStartTime = service?.startTime
                if (service == null || recordingStartTime == null) {
                    Logger3.logger.warn("Won't check for activation: no recording start time")
                    return@launch
                }
                // activate first applicable pass
                val passToActivate = filterPassesForRecording(recordingStartTime, service.recordedPasses().orEmpty())
                    .firstOrNull() ?: return@launch
                val tz = recordingService?.timeZone ?: ZoneId.systemDefault()
                val date = recordingStartTime.atZone(tz).toLocalDate()
                // The recording date uses the recording's time zone, while LocalDate.now() uses
                // the system default zone.
                if (LocalDate.now() != date) {
                    Logger3.logger.warn("Won't auto-activate ${ActivationCriteriaEvaluator.describe(passToActivate)}: recording start is not today")
                    return@launch
                }

                // A recording started at 10:15 activates the pass from 00:00 of the same day in
                // that zone.
                val beginning = date.atStartOfDay(tz)
                Logger3.logger.debug("Activating ${ActivationCriteriaEvaluator.describe(passToActivate)} due to recording auto-activate criteria")
                rxSingle {
                    dispatcher.performActivation(
                        passToActivate,
                        beginning
                    )
                }.subscribe({
                    // The pass is marked activated only on success; a failure logs the error with
                    // the pass description.
                    stateHolder.markPassActivated(passToActivate)
                }, {
                    Logger3.logger.error(it, ActivationCriteriaEvaluator.describe(passToActivate))
                })
                return@launch
            }
            // Reached when the first condition failed; logs only when the failure was caused by
            // pending activations.
            if (!stateHolder.supportsPasses()) {
                Logger3.logger.debug("Won't check for activation: pending activation")
            }
        }
    }

    override fun onLocation(location: TrackPoint) {
    }

    fun filterPassesForRecording(
        start: Instant,
        resorts: List<Resort>
    ): List<UnusedPass> {
        // Builds the attribute map the criteria are evaluated against. The resort, country and
        // state keys are added only when their lists are non-empty, so criteria see an absent key
        // rather than an empty list.
        val resortIds = resorts.map { it.id }
        val countries = resorts.mapNotNull { it.country }
        val states = resorts.mapNotNull { it.adminArea }

        val attributes = linkedMapOf<String, Any>(
            "\$recording.start" to start.epochSecond,
            "\$recording.platform" to "android"
        )
        if (resortIds.isNotEmpty()) {
            attributes["\$recording.resortID"] = resortIds
        }
        if (countries.isNotEmpty()) {
            attributes["\$recording.country"] = countries
        }
        if (states.isNotEmpty()) {
            attributes["\$recording.state"] = states
        }
        val trackPointAttributes = attributes.toMap()

        // Passes with a null name sort as if the name were empty, and a pass with no
        // activationCriteria is always kept.
        return recordingStatusSource.dayPasses
            .sortedWith(compareBy<UnusedPass?> { it?.name.orEmpty() })
            .filter { pass ->
                pass.activationCriteria?.let {
                    ActivationCriteriaEvaluator.matches(
                        it,
                        passRepository,
                        trackPointAttributes
                    )
                } ?: true
            }
    }

    /**
     * Must be called before a check can activate or revert anything; the reference stays until
     * onRecordingStopped.
     */
    override fun setRecordingService(service: RecordingService) {
        recordingService = service
    }
}
