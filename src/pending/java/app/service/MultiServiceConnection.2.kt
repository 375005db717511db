package app.service
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import app.activities.RecordingBinder
import app.binding.ServiceConnectedTask
import app.servicebinding.ServiceConnector
import app.binding.ServiceDisconnectedTask
import app.bridge.ConnectionOwner
import app.bridge.ConnectionOwnerTask
import app.connection.BinderConnectedTask
import app.deeplink.RecordFabController
import app.deeplink.RecordRequest
import app.logging.AppLog
import app.recordui.RunByRunStatsDialogFragment
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.record.RecordFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

// The rest of MultiServiceConnection.kt: the kinds no file in the tree constructs (its callers use only
// 1, 2, 3, 4, 5). Each goes back into the `when` once a caller needs it and its names compile.
// ---- MODE_BILLING_OVERRIDE_CONNECTOR
//             MODE_BILLING_OVERRIDE_CONNECTOR -> {
//                 com.google.android.gms.internal.play_billing.v_2.g(
//                     "BillingClientTesting",
//                     "Billing Override Service connected.",
//                 )
//                 val connector = target as BillingOverrideConnector
//                 var overrideService: com.google.android.gms.internal.play_billing.h_2? = null
//                 // A null binder leaves overrideService null, but the state is still set to 2 and
//                 // the event is still logged.
//                 if (service != null) {
//                     // queryLocalInterface returns an object only when the binder's interface is in
//                     // this process. Otherwise the raw binder goes to f with the same descriptor.
//                     val localInterface: IInterface? = service.queryLocalInterface(
//                         "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService",
//                     )
//                     overrideService = if (localInterface is com.google.android.gms.internal.play_billing.h_2) {
//                         localInterface
//                     } else {
//                         com.google.android.gms.internal.play_billing.f(
//                             service,
//                             "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService",
//                             1,
//                         )
//                     }
//                 }
//                 connector.overrideService = overrideService
//                 // The connected state is 2 here, and onServiceDisconnected resets it to 0.
//                 connector.connectionState = 2
//                 connector.logConnectionEvent(26)
//             }
// ---- MODE_SERVICE_CONNECTOR
//             MODE_SERVICE_CONNECTOR -> {
//                 val connector = target as ServiceConnector
//                 connector.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", compName)
//                 // Only logs here and posts the work. Because the handler runs posts in order, this
//                 // connect runs before any later disconnect task.
//                 connector.handler().post(ServiceConnectedTask(this, service))
//             }
// ---- else
//             else -> {
//                 val owner = target as ConnectionOwner
//                 owner.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", compName)
//                 owner.handler().post(BinderConnectedTask(this, service))
//             }
// ---- MODE_BILLING_OVERRIDE_CONNECTOR
//             MODE_BILLING_OVERRIDE_CONNECTOR -> {
//                 com.google.android.gms.internal.play_billing.v_2.h(
//                     "BillingClientTesting",
//                     "Billing Override Service disconnected.",
//                 )
//                 val connector = target as BillingOverrideConnector
//                 connector.overrideService = null
//                 connector.connectionState = 0
//             }
// ---- MODE_SERVICE_CONNECTOR
//             MODE_SERVICE_CONNECTOR -> {
//                 val connector = target as ServiceConnector
//                 connector.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", compName)
//                 connector.handler().post(ServiceDisconnectedTask(this))
//             }
// ---- else
//             else -> {
//                 val owner = target as ConnectionOwner
//                 owner.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", compName)
//                 // Posted to the same handler as the connect task, so the owner sees both in order.
//                 owner.handler().post(ConnectionOwnerTask(1, this))
//             }
// ---- the ServiceConnector mode's constructor
//     /**
//      * Binds in the ServiceConnector mode, which posts each callback to the connector's handler.
//      */
//     public constructor(serviceConnector: ServiceConnector) : this(MODE_SERVICE_CONNECTOR, serviceConnector)
// ---- onServiceConnected (parked session 8: no file constructs the connection with this mode)
// (MODE_RECORD_FRAGMENT is back in MultiServiceConnection.kt; its live runs lines wait here:)
//                fragment.liveRunsController().attach(recordingService.liveRuns())
// ---- onServiceConnected (parked session 8: no file constructs the connection with this mode)
//            MODE_RECORD_FAB_CONTROLLER -> {
//                AppLog.log.debug("Connected to RecordingService")
//                val recordingService = (service as RecordingBinder).service
//                val controller = target as RecordFabController
//                controller.recordingService = recordingService
//                // Applies the current state before subscribing, so the controller matches the
//                // service without waiting for the next emission.
//                controller.applyState(recordingService.state)
//                val disposable = recordingService.stateUpdates
//                    .observeOn(AndroidSchedulers.mainThread())
//                    .subscribe { controller.onRecordingStateChanged(it) }
//                controller.serviceStateDisposable = disposable
//                // A pending request is forwarded only when it is applicable and has both a
//                // resortId and a resortName. The return skips the clearing below, so a forwarded
//                // request stays in pendingRequest.
//                val pendingRequest = controller.pendingRequest
//                if (pendingRequest != null) {
//                    if (pendingRequest.isApplicable(recordingService)) {
//                        val resortId = pendingRequest.resortId
//                        if (resortId != null) {
//                            val resortName = pendingRequest.resortName
//                            if (resortName != null) {
//                                controller.requests.onNext(
//                                    RecordRequest(pendingRequest.action, resortId, resortName),
//                                )
//                                return
//                            }
//                        }
//                    }
//                    // Every other case is rejected and cleared.
//                    controller.rejectRequest(pendingRequest)
//                    controller.pendingRequest = null
//                }
//            }
// ---- onServiceDisconnected (parked session 8: no file constructs the connection with this mode)
// (MODE_RECORD_FRAGMENT is back in MultiServiceConnection.kt; its live runs lines wait here:)
//                val controller = fragment.liveRunsController()
//                // Resets the live runs so stale runs are not shown while unbound.
//                controller.runs = emptyList()
//                controller.currentRun = null
//                controller.subscription?.dispose()
// ---- onServiceDisconnected (parked session 8: no file constructs the connection with this mode)
//            MODE_RECORD_FAB_CONTROLLER -> {
//                AppLog.log.debug("Disconnected from RecordingService")
//                val controller = target as RecordFabController
//                // Drops any pending request, so it cannot be replayed after a rebind.
//                controller.serviceStateDisposable?.dispose()
//                controller.recordingService = null
//                controller.pendingRequest = null
//            }
