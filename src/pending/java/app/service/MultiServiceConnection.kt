package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.activities.RecordingBinder
import app.deeplink.RecordFabController
import app.deeplink.RecordRequest
import app.logging.AppLog
import app.recordui.MeltaVioDialogFragment
import app.recordui.RunByRunStatsDialogFragment
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.record.RecordFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * One ServiceConnection shared by several callers. `type` picks the branch, and `target` must be
 * the class that branch casts to, or the cast throws ClassCastException.
 */
public class MultiServiceConnection public constructor(
    public val type: Int,
    public val target: Any,
) : ServiceConnection {

    public override fun onServiceConnected(compName: ComponentName?, service: IBinder?) {
        // Types 0 (billing override) and 6 (service connector) and the ConnectionOwner default wait
        // in MultiServiceConnection.2.kt: nothing in the tree binds with them.
        when (type) {
            MODE_RECORD_FRAGMENT -> {
                AppLog.log.debug("Connected to RecordingService")
                val fragment = target as RecordFragment
                // Assumes the bound service hands back a RecordingBinder. Any other binder throws
                // here.
                val recordingService = (service as RecordingBinder).service
                // Draws from the service's current state first, because stateUpdates only reports
                // later changes.
                if (recordingService.isRecording()) {
                    fragment.showActiveRecording(recordingService, false)
                } else {
                    fragment.showIdleRecording(recordingService, false)
                }
                fragment.liveRunsController().attach(recordingService.liveRuns())
                // observeOn makes onRecordingStateChanged run on the main thread, whatever thread
                // stateUpdates emits on.
                val disposable = recordingService.stateUpdates
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { fragment.onRecordingStateChanged(it) }
                fragment.serviceStateDisposable = disposable
                // A request made before the binding existed is replayed once, then cleared so a
                // later reconnect does not repeat it.
                val pendingRequest = fragment.pendingRecordRequest
                if (pendingRequest != null) {
                    fragment.handleRecordRequest(pendingRequest, recordingService)
                    fragment.pendingRecordRequest = null
                }
                fragment.recordingService = recordingService
                fragment.invalidate()
            }
            MODE_NEARBY_FRIENDS -> {
                AppLog.log.debug("Connected to RecordingService")
                val fragment = target as MeltaVioDialogFragment
                fragment.recordingService = (service as RecordingBinder).service
                fragment.invalidate()
            }
            MODE_RUN_BY_RUN -> {
                AppLog.log.debug("Connected to RecordingService")
                val fragment = target as RunByRunStatsDialogFragment
                val recordingService = (service as RecordingBinder).service
                val disposable = recordingService.stateUpdates
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { fragment.onRecordingStateChanged(it) }
                fragment.serviceStateDisposable = disposable
                fragment.recordingService = recordingService
                fragment.invalidate()
            }
            MODE_ACCOUNT_INTEGRATIONS -> {
                AppLog.log.debug("Connected to RecordingService")
                (target as IntegrationsFragment).recordingService = (service as RecordingBinder).service
            }
            MODE_RECORD_FAB_CONTROLLER -> {
                AppLog.log.debug("Connected to RecordingService")
                val recordingService = (service as RecordingBinder).service
                val controller = target as RecordFabController
                controller.recordingService = recordingService
                // Applies the current state before subscribing, so the controller matches the
                // service without waiting for the next emission.
                controller.applyState(recordingService.state)
                val disposable = recordingService.stateUpdates
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { controller.onRecordingStateChanged(it) }
                controller.serviceStateDisposable = disposable
                // A pending request is forwarded only when it is applicable and has both a
                // resortId and a resortName. The return skips the clearing below, so a forwarded
                // request stays in pendingRequest.
                val pendingRequest = controller.pendingRequest
                if (pendingRequest != null) {
                    if (pendingRequest.isApplicable(recordingService)) {
                        val resortId = pendingRequest.resortId
                        if (resortId != null) {
                            val resortName = pendingRequest.resortName
                            if (resortName != null) {
                                controller.requests.onNext(
                                    RecordRequest(pendingRequest.action, resortId, resortName),
                                )
                                return
                            }
                        }
                    }
                    // Every other case is rejected and cleared.
                    controller.rejectRequest(pendingRequest)
                    controller.pendingRequest = null
                }
            }
        }
    }

    public override fun onServiceDisconnected(compName: ComponentName?) {
        when (type) {
            MODE_RECORD_FRAGMENT -> {
                AppLog.log.debug("Disconnected from RecordingService")
                val fragment = target as RecordFragment
                fragment.recordingService = null
                // The safe call covers a disconnect that happens before any subscription was made.
                fragment.serviceStateDisposable?.dispose()
                val controller = fragment.liveRunsController()
                // Resets the live runs so stale runs are not shown while unbound.
                controller.runs = emptyList()
                controller.currentRun = null
                controller.subscription?.dispose()
                fragment.invalidate()
            }
            MODE_NEARBY_FRIENDS -> {
                AppLog.log.debug("Disconnected from RecordingService")
                val fragment = target as MeltaVioDialogFragment
                fragment.recordingService = null
                fragment.invalidate()
            }
            MODE_RUN_BY_RUN -> {
                AppLog.log.debug("Disconnected from RecordingService")
                val fragment = target as RunByRunStatsDialogFragment
                fragment.recordingService = null
                fragment.serviceStateDisposable?.dispose()
                fragment.invalidate()
            }
            MODE_ACCOUNT_INTEGRATIONS -> {
                AppLog.log.debug("Disconnected from RecordingService")
                (target as IntegrationsFragment).recordingService = null
            }
            MODE_RECORD_FAB_CONTROLLER -> {
                AppLog.log.debug("Disconnected from RecordingService")
                val controller = target as RecordFabController
                // Drops any pending request, so it cannot be replayed after a rebind.
                controller.serviceStateDisposable?.dispose()
                controller.recordingService = null
                controller.pendingRequest = null
            }
        }
    }

    /**
     * Values for `type`. 0 is the billing override mode, and values not listed here are handled as
     * ConnectionOwner.
     */
    private companion object {
        public const val MODE_RECORD_FRAGMENT: Int = 1
        public const val MODE_NEARBY_FRIENDS: Int = 2
        public const val MODE_RUN_BY_RUN: Int = 3
        public const val MODE_ACCOUNT_INTEGRATIONS: Int = 4
        public const val MODE_RECORD_FAB_CONTROLLER: Int = 5
        public const val MODE_BILLING_OVERRIDE_CONNECTOR: Int = 0
        public const val MODE_SERVICE_CONNECTOR: Int = 6
    }
}
