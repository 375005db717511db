/*
 * Routes RecordingService connect and disconnect callbacks to one UI target, chosen by the type
 * code given at construction. On connect it unwraps the RecordingBinder and hands the service to
 * the target. For the record and run-by-run targets it also subscribes to state updates on the
 * main thread and keeps the subscription on the target. On disconnect it clears the target's
 * service reference, disposes that subscription where one exists, and redraws. A type code without
 * a branch makes both callbacks do nothing.
 */
package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.zalmetix.slopes.recording.RecordingService.RecordingBinder
import app.logging.AppLog
import app.recordui.RunByRunStatsDialogFragment
import app.recordui.MeltaVioDialogFragment
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.record.RecordFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * target must be an instance of the class that matches type, or the cast in either callback throws
 * ClassCastException.
 */
public class MultiServiceConnection public constructor(
    public val type: Int,
    public val target: Any,
) : ServiceConnection {

    public override fun onServiceConnected(compName: ComponentName?, service: IBinder?) {
        // Types 0 (billing override), 6 (service connector), the ConnectionOwner default and 5
        // (record button: it binds with its own connection) have no branch here:
        // nothing in the tree binds with them. Nothing binds with type 2 either.
        when (type) {
            // Order matters here: the fragment is bound as active or inactive, then subscribed,
            // then any queued action is replayed, and only then is the service published and the
            // fragment redrawn.
            MODE_RECORD_FRAGMENT -> {
                AppLog.log.debug("Connected to RecordingService")
                val fragment = target as RecordFragment
                val recordingService = (service as RecordingBinder).service
                if (recordingService.isRecording()) {
                    fragment.bindActiveRecording(recordingService, false)
                } else {
                    fragment.bindInactiveRecording(recordingService, false)
                }
                // observeOn keeps onRecordingStateChanged on the main thread, and the disposable
                // is stored so onServiceDisconnected can end the subscription.
                val disposable = recordingService.stateUpdates
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { fragment.onRecordingStateChanged(it) }
                fragment.recordingDisposable = disposable
                // An action requested while unbound is run against the new service and then
                // cleared, so a later reconnect does not repeat it.
                val pendingRequest = fragment.pendingAction
                if (pendingRequest != null) {
                    fragment.performRecordingAction(pendingRequest, recordingService)
                    fragment.pendingAction = null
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
            // Only the service reference is set; this target gets no subscription and no redraw.
            MODE_ACCOUNT_INTEGRATIONS -> {
                AppLog.log.debug("Connected to RecordingService")
                (target as IntegrationsFragment).recordingService = (service as RecordingBinder).service
            }
        }
    }

    /**
     * Android calls this when the connection to the service is lost, not on a normal unbind.
     */
    public override fun onServiceDisconnected(compName: ComponentName?) {
        when (type) {
            MODE_RECORD_FRAGMENT -> {
                AppLog.log.debug("Disconnected from RecordingService")
                val fragment = target as RecordFragment
                fragment.recordingService = null
                // The disposable itself is left on the fragment after disposing; the next connect
                // replaces it.
                fragment.recordingDisposable?.dispose()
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
        }
    }

    private companion object {
        /**
         * Only values 1 to 4 have branches in the two callbacks.
         */
        public const val MODE_RECORD_FRAGMENT: Int = 1
        public const val MODE_NEARBY_FRIENDS: Int = 2
        public const val MODE_RUN_BY_RUN: Int = 3
        public const val MODE_ACCOUNT_INTEGRATIONS: Int = 4
        public const val MODE_RECORD_FAB_CONTROLLER: Int = 5
        public const val MODE_BILLING_OVERRIDE_CONNECTOR: Int = 0
        public const val MODE_SERVICE_CONNECTOR: Int = 6
    }
}
