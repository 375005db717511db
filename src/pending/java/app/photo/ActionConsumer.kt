/*
 * Routes one callback value to a handler picked by an integer id given at construction, casting
 * the stored owner to the handler type that id expects. PhotoCache uses id 0 to send lifecycle
 * events to a PhotoCacheAction. PhotoCacheAction uses ids 1 and 2 for the success and error
 * results of its folder check. onPermissionsResult reads a permission result map for a
 * RecordFragment owner and starts location work or a stored pending action.
 */
package app.photo

import android.os.Build
import app.actions.ValueAction
import app.altitude.GpsAltitudeTracker
import app.altitude.UiHelper
import app.callbacks.ResultCallback
import app.consumers.UriCallback
import app.importer.RecordingStartHandler
import app.premium.StateReducer
import app.recording.ActionHandler
import app.recording.RecordStateObserver
import app.recording.RecordViewModel
import app.recording.coroutines.RecordingEventHandler
import app.serialization.FilePredicate
import app.service.ServiceEventHandler
import app.util.isSamsungOrOnePlus
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.record.RecordFragment
import ui.premium.recording.RecordingMapsTrialUpsellViewModel

/**
 * The id and the owner's type must agree, because every branch casts owner without checking and a
 * mismatch throws ClassCastException when the value arrives.
 */
class ActionConsumer(val owner: Any, val id: Int) : UriCallback, ResultCallback {
    /**
     * Each branch reads at most one static value and then passes the value through to the owner's
     * invoke unchanged.
     */
    override fun accept(value: Any?) {
        when (id) {
            // PhotoCache creates id 0 around a PhotoCacheAction with id 3, so each lifecycle event
            // reaching this branch starts the cache-folder check.
            0 -> (owner as PhotoCacheAction).invoke(value)
            // PhotoCacheAction builds id 1 around its id 4 action, so the Boolean result of the
            // folder check arrives here.
            1 -> (owner as PhotoCacheAction).invoke(value)
            // Id 2 wraps FilePredicate(6), which PhotoCacheAction subscribes in the error position
            // of the folder-check job.
            2 -> (owner as FilePredicate).invoke(value)
            3 -> {
                val stateReducer = owner as StateReducer
                val schemaVersion = RecordingMapsTrialUpsellViewModel.SCHEMA_VERSION
                stateReducer.invoke(value)
            }
            4 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            5 -> {
                val serviceEventHandler = owner as ServiceEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                serviceEventHandler.invoke(value)
            }
            6 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            7 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            8 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            9 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            10 -> {
                val filePredicate = owner as FilePredicate
                val notificationId = RecordingService.NOTIFICATION_ID
                filePredicate.invoke(value)
            }
            11 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            12 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            13 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            14 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            15 -> {
                val recordingEventHandler = owner as RecordingEventHandler
                val notificationId = RecordingService.NOTIFICATION_ID
                recordingEventHandler.invoke(value)
            }
            16 -> {
                val filePredicate = owner as FilePredicate
                val notificationId = RecordingService.NOTIFICATION_ID
                filePredicate.invoke(value)
            }
            // Ids 17 and 18 forward to the same handler type as ids 4 to 15 but read no static
            // value first.
            17 -> (owner as RecordingEventHandler).invoke(value)
            18 -> (owner as RecordingEventHandler).invoke(value)
            19 -> {
                val recordStateObserver = owner as RecordStateObserver
                val kProperties = RecordFragment.kProperties
                recordStateObserver.invoke(value)
            }
            // Id 21 reaches the same observer type as id 19, without reading
            // RecordFragment.kProperties.
            21 -> (owner as RecordStateObserver).invoke(value)
            // Four separate ids share this branch; each still needs an ActionHandler owner.
            22, 23, 26, 28 -> {
                val actionHandler = owner as ActionHandler
                val flags = RecordViewModel.flags
                actionHandler.invoke(value)
            }
            24 -> {
                val valueAction = owner as ValueAction
                val flags = RecordViewModel.flags
                valueAction.invoke(value)
            }
            27, 25 -> {
                val filePredicate = owner as FilePredicate
                val flags = RecordViewModel.flags
                filePredicate.invoke(value)
            }
            else -> {
                val recordingStartHandler = owner as RecordingStartHandler
                val flags = RecordViewModel.flags
                recordingStartHandler.invoke(value)
            }
        }
    }

    /**
     * The value must be a Map from permission name to grant result; the cast is unchecked, so a
     * wrong value type fails later, at the first lookup.
     */
    override fun onPermissionsResult(value: Any?) {
        val recordFragment = owner as RecordFragment
        val isPermitted = value as Map<String, Boolean>
        val kProperties = RecordFragment.kProperties
        // A missing key gives null, so the location branch is skipped entirely when fine location
        // was not part of the request.
        val isGranted = isPermitted["android.permission.ACCESS_FINE_LOCATION"]
        if (isGranted != null) {
            if (isGranted) {
                recordFragment.startLocationUpdates()
                val gpsAltitudeTracker: GpsAltitudeTracker = recordFragment.altitudeOffsetManager
                gpsAltitudeTracker.startLocation()
                // The battery check runs only when isSamsungOrOnePlus() is true and the SDK level
                // is 30 or higher; on other devices only the two location starts happen.
                if (isSamsungOrOnePlus() && Build.VERSION.SDK_INT >= 30) {
                    recordFragment.checkBatteryOptimization()
                }
            } else {
                val context = recordFragment.context
                // With no context available, a denial is dropped silently and no message is shown.
                if (context != null) {
                    UiHelper.showLocationPermissionDenied(context)
                }
            }
        }
        val notificationsGranted = isPermitted["android.permission.POST_NOTIFICATIONS"]
        // Only an explicit true runs the stored action; a denial or a missing key leaves
        // disposables untouched for a later result.
        if (notificationsGranted != null && notificationsGranted) {
            val pendingAction = recordFragment.disposables
            if (pendingAction != null) {
                pendingAction.invoke()
            }
            // Clearing after the call means the stored action runs at most once per grant, and it
            // is cleared even if it was already null.
            recordFragment.disposables = null
        }
    }
}
