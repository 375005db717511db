/*
 * Implements one ServiceConnection whose behaviour is chosen by the integer kind, with target cast
 * to a different type in each branch. On connect, most recording branches take the
 * RecordingService from the RecordingBinder, hand it to a fragment, dialog or home screen, and
 * sometimes subscribe to its state changes on the main thread. On disconnect, the matching branch
 * disposes that stored subscription and clears the service reference. Kind 0 stores a billing
 * override service on an EventViewModel instead. Kind 5 and any unlisted kind do no work in the
 * callback and post runnables to their host's Handler.
 */
package app.billing

import librarymembers.*
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.IInterface

import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.record.RecordFragment
import com.google.android.gms.internal.play_billing.u_2

import app.deeplink.ConnectionResultHandler
import app.deeplink.ConsumerAdapter
import app.deeplink.FeatureLink
import app.deeplink.HomeScreen
import app.deeplink.ResortNavAction
import app.meltavio.CallbackDispatcher
import app.meltavio.MeltaVioDialogFragment
import app.meltavio.RunByRunStatsDialog
import app.meltavio.StatusUpdateConsumer
import app.photo.ActionConsumer
import app.recording.RecordStateObserver
import app.recording.coroutines.RecordingBinder
import credentials.FeedbackHost
import logging.Logger3
import disposables.Disposables
import defaults.CredentialDefaults
import observers.CredentialFlowCollector
import schedulers.UiSchedulers
import servicebinding.BoundServiceManager
import servicebinding.ServiceConnectedRunnable
import servicebinding.ServiceDisconnectedRunnable
import serviceclient.RemoteServiceClient
import serviceclient.ServiceEventRunnable

/** Implementation of [ServiceConnection]; [kind] selects which kind of [target] the connection reports to. */
class ServiceConnectionHandler(val target: Any, val kind: Int) : ServiceConnection {

    /**
     * Fixes kind 5, so both callbacks only log and post work to the BoundServiceManager's handler.
     */
    constructor(host: BoundServiceManager) : this(host, 5)

    /**
     * The kind must match the runtime type of target, or the cast in the chosen branch throws
     * ClassCastException.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                u_2.g("BillingClientTesting", "Billing Override Service connected.")
                val eventViewModel = target as EventViewModel
                var overrideService: com.google.android.gms.internal.play_billing.g? = null
                // A null binder leaves overrideService null, but the view model is still marked
                // with state 2 and the event is still logged.
                if (service != null) {
                    // Uses the usual AIDL lookup: if the binder already implements the interface
                    // in this process, it is used directly; otherwise the raw binder is wrapped by
                    // e_2 under the same descriptor.
                    val localInterface: IInterface? = service.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService")
                    overrideService = if (localInterface is com.google.android.gms.internal.play_billing.g) {
                        localInterface
                    } else {
                        com.google.android.gms.internal.play_billing.e_2(service,
                            "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 4)
                    }
                }
                eventViewModel.billingOverrideService = overrideService
                // Disconnect sets this back to 0, so the value shows whether the override service
                // is currently bound.
                eventViewModel.connectionState = 2
                eventViewModel.logEvent(26)
            }
            1 -> {
                Logger3.record("Connected to RecordingService")
                val fragment = target as RecordFragment
                // The cast succeeds only when the bound service returns a RecordingBinder; any
                // other binder throws ClassCastException.
                val recordingService = (service as RecordingBinder).recordingService
                // The second argument is false on both paths; only the choice between the active
                // and inactive view depends on the current recording state.
                if (recordingService.isRecording()) {
                    fragment.showActiveRecording(recordingService, false)
                } else {
                    fragment.showInactiveRecording(recordingService, false)
                }
                fragment.mapViewModel.bindNavigationHelper(recordingService.navigationHelper())
                // State changes flow through RecordStateObserver and ActionConsumer into the
                // collector. The collector is kept in toggleSubscription so onServiceDisconnected
                // can dispose it.
                val flow = recordingService.stateChanges.observeOn(UiSchedulers.mainThread())
                val observer = RecordStateObserver(fragment, 3)
                val consumer = ActionConsumer(observer, 21)
                val collector = CredentialFlowCollector(consumer, CredentialDefaults.ERROR_HANDLER, CredentialDefaults.EMPTY_ACTION)
                flow.subscribe(collector)
                fragment.toggleSubscription = collector
                // A feature link requested before the service was bound is opened now and then
                // cleared, so it runs only once.
                val pendingFeatureLink = fragment.pendingFeatureLink
                if (pendingFeatureLink != null) {
                    fragment.openFeatureLink(pendingFeatureLink, recordingService)
                    fragment.pendingFeatureLink = null
                }
                // The service is stored only after the subscription is made and the pending link
                // is handled.
                fragment.recordingService = recordingService
                fragment.invalidate()
            }
            2 -> {
                Logger3.record("Connected to RecordingService")
                val fragment = target as MeltaVioDialogFragment
                val recordingService = (service as RecordingBinder).recordingService
                fragment.recordingService = recordingService
                fragment.invalidate()
            }
            3 -> {
                Logger3.record("Connected to RecordingService")
                val dialog = target as RunByRunStatsDialog
                val recordingService = (service as RecordingBinder).recordingService
                // Uses the same subscription chain as kind 1, but through CallbackDispatcher and
                // StatusUpdateConsumer. It is stored in dialog.subscription for disposal on
                // disconnect.
                val flow = recordingService.stateChanges.observeOn(UiSchedulers.mainThread())
                val dispatcher = CallbackDispatcher(dialog, 11)
                val consumer = StatusUpdateConsumer(dispatcher, 3)
                val collector = CredentialFlowCollector(consumer, CredentialDefaults.ERROR_HANDLER, CredentialDefaults.EMPTY_ACTION)
                flow.subscribe(collector)
                dialog.subscription = collector
                dialog.recordingService = recordingService
                dialog.invalidate()
            }
            4 -> {
                Logger3.record("Connected to RecordingService")
                val fragment = target as IntegrationsFragment
                val recordingService = (service as RecordingBinder).recordingService
                // This branch only stores the service, with no subscription and no invalidate.
                fragment.recordingService = recordingService
            }
            5 -> {
                val host = target as BoundServiceManager
                host.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name)
                // The binder is carried into ServiceConnectedRunnable, so the real connect
                // handling runs later on the host handler's thread, not inside this callback.
                val inner = ServiceConnectedRunnable(this, service)
                val handler: Handler = host.handler()
                handler.post(inner)
            }
            6 -> {
                Logger3.record("Connected to RecordingService")
                val recordingService = (service as RecordingBinder).recordingService
                val homeScreen = target as HomeScreen
                homeScreen.recordingService = recordingService
                // Pushes the current state at once, so the home screen is up to date before the
                // stream emits anything.
                HomeScreen.onRecordingStateChanged(homeScreen, recordingService.recordingState)
                val flow = recordingService.stateChanges.observeOn(UiSchedulers.mainThread())
                val handler = ConnectionResultHandler(homeScreen, 3)
                val consumer = ConsumerAdapter(handler, 15)
                val default = CredentialDefaults.ERROR_HANDLER
                val collector = CredentialFlowCollector(consumer, default, CredentialDefaults.EMPTY_ACTION)
                flow.subscribe(collector)
                homeScreen.recordingSubscription = collector
                // A stored deep link is handled now that the service exists.
                val pendingDeepLink = homeScreen.pendingDeepLink
                if (pendingDeepLink != null) {
                    val resortSlug = pendingDeepLink.resortSlug
                    // A direct FeatureLink is emitted only when the link matches the active
                    // recording and has both a type and an id. The early return then skips the
                    // clearing of pendingDeepLink below.
                    if (pendingDeepLink.matchesActiveRecording(recordingService)) {
                        val featureType = pendingDeepLink.featureType
                        if (featureType != null) {
                            val featureId = pendingDeepLink.featureId
                            if (featureId != null) {
                                val featureLink = FeatureLink(resortSlug, featureType, featureId)
                                homeScreen.deepLinkSubject.onNext(featureLink)
                                return
                            }
                        }
                    }
                    // In every other case the home screen navigates with a ResortNavAction. The
                    // type and id pass through even when null, for example when a link has a type
                    // but no id.
                    val type = pendingDeepLink.featureType
                    val id = pendingDeepLink.featureId
                    val showNorvavex = pendingDeepLink.showNorvavex
                    val action = ResortNavAction("", resortSlug, type, id, showNorvavex)
                    homeScreen.navigateTo(2131362824, action, 2131363086)
                    homeScreen.pendingDeepLink = null
                }
            }
            else -> {
                val host = target as RemoteServiceClient
                host.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name)
                val inner = FeedbackHost(this, service)
                host.handler().post(inner)
            }
        }

    }

    /**
     * Each branch undoes what the same kind set up in onServiceConnected.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                u_2.h("BillingClientTesting", "Billing Override Service disconnected.")
                val eventViewModel = target as EventViewModel
                eventViewModel.billingOverrideService = null
                eventViewModel.connectionState = 0
            }
            1 -> {
                Logger3.record("Disconnected from RecordingService")
                val fragment = target as RecordFragment
                // The service is cleared before the subscription is disposed and the map state is
                // reset.
                fragment.recordingService = null
                // Disposes the collector made on connect. The field keeps the disposed object
                // until the next connect replaces it.
                fragment.toggleSubscription?.let {
                    Disposables.dispose(it)
                }
                val mapViewModel = fragment.mapViewModel
                // Resets the map view model: empties its resort ids, drops the navigation helper
                // bound on connect, and clears its subscriptions if there are any.
                mapViewModel.resortIds = emptyList()
                mapViewModel.navigationHelper = null
                val subscriptions = mapViewModel.subscriptions
                subscriptions?.clear()
                fragment.invalidate()
            }
            2 -> {
                Logger3.record("Disconnected from RecordingService")
                val fragment = target as MeltaVioDialogFragment
                fragment.recordingService = null
                fragment.invalidate()
            }
            3 -> {
                Logger3.record("Disconnected from RecordingService")
                val dialog = target as RunByRunStatsDialog
                dialog.recordingService = null
                // Disposes the collector stored by the kind 3 connect branch before the dialog is
                // redrawn.
                dialog.subscription?.let {
                    Disposables.dispose(it)
                }
                dialog.invalidate()
            }
            4 -> {
                Logger3.record("Disconnected from RecordingService")
                val fragment = target as IntegrationsFragment
                // Mirrors the connect branch: the reference is cleared and no invalidate follows.
                fragment.recordingService = null
            }
            5 -> {
                val host = target as BoundServiceManager
                host.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                // Disconnect work is posted to the same handler as connect work, so the host sees
                // the two events in the order they were posted.
                val inner = ServiceDisconnectedRunnable(this)
                val handler: Handler = host.handler()
                handler.post(inner)
            }
            6 -> {
                Logger3.record("Disconnected from RecordingService")
                val homeScreen = target as HomeScreen
                val recordingSubscription = homeScreen.recordingSubscription
                // Disposes the state subscription first, then drops the service and any deep link
                // still waiting, so it is not replayed against a later connection.
                recordingSubscription?.let {
                    Disposables.dispose(it)
                }

                homeScreen.recordingService = null
                homeScreen.pendingDeepLink = null
            }
            else -> {
                val host = target as RemoteServiceClient
                host.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                // Unlisted kinds post a ServiceEventRunnable built with code 1 to the
                // RemoteServiceClient's handler, in place of the FeedbackHost posted on connect.
                val inner = ServiceEventRunnable(this, 1)
                val handler: Handler = host.handler()
                handler.post(inner)
            }
        }

    }
}
