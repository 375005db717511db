/*
 * Connects RealUiCoordinator to a bound RecordingService. On connect, it pushes the current
 * recording status and follows later status changes on the main thread. It then settles any
 * pending resort deep link and finally stores the service on the coordinator. On disconnect, it
 * disposes the event subscription and clears both the service and the pending deep link.
 */
package com.zalmetix.slopes

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.zalmetix.slopes.recording.RecordingService
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class RealUiCoordinatorServiceConnection(private val coordinator: RealUiCoordinator) : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        Timber.d("Connected to RecordingService")

        // Assumes the binder is RecordingService.Binder; any other binder makes this cast throw
        // ClassCastException.
        val recordingService = (iBinder as RecordingService.Binder).service

        // The current status is applied before subscribing, so the coordinator is up to date even
        // if no StatusChanged event ever arrives.
        coordinator.handleRecordingStatus(recordingService.status)
        // The disposable is kept on the coordinator so onServiceDisconnected can dispose it.
        coordinator.recordingEventsDisposable = recordingService.events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                when (event) {
                    is RecordingService.Event.StatusChanged -> {
                        coordinator.handleRecordingStatus(event.to)
                    }
                }
            }

        // Show delayed Resort features deep link
        val resortDeepLink = coordinator.resortDeepLink
        if (resortDeepLink != null) {
            val matchesCurrentRecording = resortDeepLink.matches(recordingService)

            // A link that matches the current recording and names a feature is emitted on the
            // subject and stays pending. Any other link is handled directly and cleared.
            if (matchesCurrentRecording && resortDeepLink.featureType != null && resortDeepLink.featureId != null) {
                coordinator.resortFeatureDeepLinkSubject.onNext(UiCoordinator.ResortFeatureDeepLink.Value(resortDeepLink.resortSlug, resortDeepLink.featureType, resortDeepLink.featureId))
            } else {
                coordinator.handleShowResortDeepLink(resortDeepLink)
                coordinator.resortDeepLink = null
            }
        }

        coordinator.recordingService = recordingService
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        Timber.d("Disconnected from RecordingService")

        coordinator.recordingEventsDisposable?.dispose()
        coordinator.recordingService = null
        // Clearing the pending link here keeps an old link from being applied on a later
        // connection.
        coordinator.resortDeepLink = null
    }
}
