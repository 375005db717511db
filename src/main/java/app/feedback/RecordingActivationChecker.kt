/*
 * Decides, from recording-state changes, whether to start a deactivation check or look for a short
 * pass covering the current recording, and builds the list of unused passes whose activation
 * criteria match a recording. The service binding supplies recordingService, whose start time
 * drives the ordinal 4 branch of onStatusChanged; onRecordingStopped clears it again. A move out
 * of STARTING, or a call to resume, restarts the single deactivation job. getEligiblePasses feeds
 * recording facts as named variables into each pass's criteria check.
 */
package app.feedback

import com.squareup.moshi.Moshi
import librarymembers.*
import app.activity.ActivityFacade
import app.activity.UnusedPassActivation
import app.activity.UserStore
import app.activity.UserStore2
import app.async.AsyncRunner
import app.beacon2.ContinentBounds
import app.callbacks.CapturedCallback
import app.deeplink.ScreenNavigator
import app.deeplink.StaticLambda
import app.deeplink.SwitchCallback
import app.location.Location2
import app.logging.AppLog
import app.passes.PassSuspendTask
import app.records.RecordingState
import app.records.ShareTarget
import app.summary.MultiComparator
import app.tasks.ScopedCallback
import app.tasks.ScopedSuspendTask
import app.util7.CommonUtils
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.vo.UnusedPass
import db.CallbackPair
import db.Subscription
import java.time.Duration
import java.time.Instant
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecordingActivationChecker(
    val host: UserStore2,
    val resortSource: PassStatusManager,
    val activationEvaluator: Moshi,
    val passSource: ScreenNavigator,
    val eventSource: ActivityFacade,
): FeedbackTracker, CoroutineScope {
    /**
     * Each access builds a new scope with its own Job, so coroutines launched here share no common
     * parent; deactivationJob is the only handle kept for cancelling one.
     */
    override val coroutineContext: CoroutineContext
        get() = CoroutineScope(Dispatchers.Default).coroutineContext

    @JvmField
    var recordingService: RecordingService? = null
    var deactivationJob: Job? = null

    /**
     * Subscribes at construction to the store's change stream, filtered before it reaches a
     * callback bound to this checker.
     */
    init {
        val source = host.changes
        val mapper = SwitchCallback(23, StaticLambda(22))
        val onNext = SwitchCallback(24, ScopedCallback(17, this))
        val observer = Subscription(onNext, ContinentBounds.errorConsumer, ContinentBounds.emptyAction)
        // NullPointerException passes through unchanged; any other failure during subscribe is
        // rethrown as a NullPointerException with the original attached as its cause.
        try {
            source.filter(mapper).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw NullPointerException("Actually not, but can't throw other exceptions due to RS").apply { initCause(e) }
        }
    }

    override fun resume() {
        startDeactivationCheck()
    }

    override fun onStatusChanged(fromStatus: RecordingState, toStatus: RecordingState) {
        // Statuses are matched by their declaration order in RecordingState
        when (toStatus.ordinal) {
            // Only a transition coming from STARTING triggers the check; other moves into these
            // states are ignored.
            2, 3 -> if (fromStatus == RecordingState.STARTING) {
                startDeactivationCheck()
            }
            4 -> {
                val startTime = recordingService?.startTime
                // Without a bound service there is no start time, so the check is skipped with a
                // warning.
                if (startTime == null) {
                    AppLog.log.warn("Won't check for deactivation: no recording start time")
                    return
                }
                val duration = Duration.between(startTime, Instant.now())
                // The comparison is strict: 540 seconds or exactly 600 seconds continues, 660
                // seconds returns.
                if (CommonUtils.toSeconds(duration) > THRESHOLD_MAX_DEACTIVATION_CHECK_DURATION) {
                    AppLog.log.info("Won't check for deactivation: recorded for more than 10 minutes")
                    return
                }

                // findLast keeps the last match in list order. A pass qualifies only if it has no
                // subscription origin, started at or before the recording start, ends after it,
                // and lasts under 48 hours. For example, a 24-hour pass spanning startTime
                // qualifies, while a 72-hour one does not.
                val pass = (host as UserStore).getActivePasses().findLast {
                    it.subscriptionOrigin == ShareTarget.NONE && it.start <= startTime && it.end > startTime && abs(CommonUtils.toSeconds(Duration.between(it.start, it.end))) < THRESHOLD_MIN_PASS_DURATION
                }

                // With no qualifying pass, nothing further happens.
                pass?.let {
                    AsyncRunner.runAsync(PassSuspendTask(this, it, null, 21)).b(
                        CallbackPair(
                            1,
                            SwitchCallback(21, CapturedCallback(28, this, startTime)),
                            SwitchCallback(22, StaticLambda(21))
                        )
                    )
                }
            }
        }
    }

    /**
     * Location updates and the start, stop and release calls have no effect; only resume, status
     * changes and service binding drive this checker.
     */
    override fun onLocationUpdate(location: Location2) {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun release() {
    }

    /**
     * After this, an ordinal 4 status change logs a warning and skips its check until a service is
     * bound again.
     */
    fun onRecordingStopped() {
        recordingService = null
    }

    override fun onServiceBound(recordingService: RecordingService?) {
        this.recordingService = recordingService
    }

    fun startDeactivationCheck() {
        // Cancelling first keeps at most one check job referenced by this field.
        deactivationJob?.cancel(null)
        deactivationJob = launch(block = ScopedSuspendTask(this, null, 9))
    }

    fun getEligiblePasses(start: Instant, resorts: List<Resort>): ArrayList<UnusedPass> {
        val variables = mapOf<String, Any>(
            "\$recording.start" to start.epochSecond,
            "\$recording.platform" to "android"
        ).toMutableMap()
        // Each resort list key is added only when non-empty, so resorts with no country produce no
        // country variable at all.
        val resortIds = resorts.map { it.id }
        if (resortIds.isNotEmpty()) {
            variables["\$recording.resortID"] = resortIds
        }
        val resortCountries = resorts.mapNotNull { it.country }
        if (resortCountries.isNotEmpty()) {
            variables["\$recording.country"] = resortCountries
        }
        val resortStates = resorts.mapNotNull { it.admin_area }
        if (resortStates.isNotEmpty()) {
            variables["\$recording.state"] = resortStates
        }
        // Criteria see a read-only copy of the variables.
        val criteriaVariables = variables.toMap()
        // Sorting happens before filtering, so the result keeps comparator order. A pass with null
        // criteria is always kept.
        return host.getUnusedPasses().sortedWith(MultiComparator(9, this)).filterTo(ArrayList()) {
            val criteria = it.activationCriteria
            criteria == null || UnusedPassActivation.matches(criteria, activationEvaluator, criteriaVariables)
        }
    }

    companion object {
        // 48 hours, in seconds
        private const val THRESHOLD_MIN_PASS_DURATION = 172800.0
        // 10 minutes, in seconds
        private const val THRESHOLD_MAX_DEACTIVATION_CHECK_DURATION = 600.0
    }
}
