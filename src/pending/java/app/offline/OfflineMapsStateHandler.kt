/*
 * Handles offline-map events by `kind`, and every kind works on one shared OfflineMapsManager.
 * Kind 0 receives the resort list. It runs a one-time initial status load guarded by
 * `pendingUpdate`, and on every call it loads statuses that kind 1 pushes into `statusSubject`.
 * Kind 2 applies the initial statuses and then starts auto-update. Kind 3 decides how to download
 * a resort, kind 4 reschedules work requests, kind 5 starts auto-update, and any other kind reacts
 * to a preference key change.
 */
package app.offline

import app.async.SingleLaunchers
import app.callbacks.FunctionConsumer
import app.contexts.EmptyContext
import app.deeplink.HomeScreen
import app.dialogcontent.DialogContent
import app.dialogs.PromptDialogBuilder
import app.errors.ErrorCallback
import app.handlers.ResortErrorHandler
import app.handlers.UpdateWorkTask
import app.loaders.SuspendLoader
import app.logging.AppLog
import app.mapstatus.MapStatus
import app.model.Resort
import app.observers.CallbackObserver
import app.prompts.SiblingResultHandler
import app.rxcoroutines.ResortSuspendTask
import app.rxcoroutines.SingleFactory
import app.text.StringChecks
import app.work.TaskOperations
import app.work.TaskRequest

class OfflineMapsStateHandler(
    val owner: OfflineMapsManager,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val resorts = p1 as List<Resort>
                // The flag is set before subscribing and nothing here clears it, so the initial
                // status task runs once per manager even if the list arrives many times.
                if (!owner.pendingUpdate) {
                    owner.pendingUpdate = true
                    SingleFactory.create(EmptyContext.INSTANCE, InitialMapStatusTask(resorts, owner, null))
                        .subscribe(
                            CallbackObserver(
                                1,
                                FunctionConsumer(OfflineMapsStateHandler(owner, 2), 8),
                                FunctionConsumer(ErrorCallback(22), 10),
                            )
                        )
                }
                SingleFactory.create(EmptyContext.INSTANCE, SuspendLoader(resorts, owner, null, 7))
                    .subscribe(
                        CallbackObserver(
                            1,
                            FunctionConsumer(OfflineMapsStateHandler(owner, 1), 6),
                            FunctionConsumer(ErrorCallback(21), 7),
                        )
                    )
            }

            1 -> {
                owner.statusSubject.onNext(p1 as List<*>)
            }

            2 -> {
                val updates = p1 as List<Pair<String, MapStatus>>
                // Statuses are applied one at a time, and auto-update starts only after all of
                // them are set.
                updates.forEach { (resortId, newStatus) ->
                    AppLog.forest.debug(
                        "Setting initial map status for resortId: $resortId. Status: $newStatus"
                    )
                    owner.setResortStatus(resortId, newStatus)
                }
                owner.startAutoUpdate(false)
            }

            3 -> {
                val resort = p1 as Resort
                val closedOn = resort.closedOn
                val parentId = resort.partOf
                val siblingIds = resort.trailMaps ?: emptyList()

                // A resort with a closedOn value gets an informational dialog instead of a
                // download. If the host context is null, no dialog is shown, but the download is
                // still skipped.
                if (closedOn != null) {
                    val activity = (owner.uiCoordinator as HomeScreen).hostContext
                    if (activity != null) {
                        val dialog = PromptDialogBuilder(activity, 0)
                        val content = dialog.params as DialogContent
                        content.title = activity.getString(2132018770)
                        content.message = activity.getString(2132018769)

                        com.google.android.libraries.places.internal.a_2.x(dialog, android.R.string.ok, null)
                    }
                    return
                }

                // Downloads just this resort when it has no non-blank parent or no trail maps. For
                // example, partOf "" or a null trailMaps (turned into an empty list above) both
                // take this path.
                if (parentId == null || StringChecks.isBlank(parentId) || siblingIds.isEmpty()) {
                    owner.startDownload(resort.id)
                    return
                }

                // Otherwise the sibling resorts are loaded asynchronously. SiblingResultHandler
                // receives the result and ResortErrorHandler handles a failure.
                SingleLaunchers.launch(ResortSuspendTask(owner, siblingIds, resort, null, 12)).subscribe(
                    CallbackObserver(
                        1,
                        FunctionConsumer(SiblingResultHandler(3, siblingIds, resort, owner), 19),
                        FunctionConsumer(ResortErrorHandler(17, resort, owner), 20),
                    ),
                )
            }

            4 -> {
                val workRequests =
                    p1 as List<TaskRequest>
                AppLog.forest.info(
                    "Updating ${workRequests.size} work requests to new network type"
                )

                // Update work requests with new network type
                workRequests.forEach { workRequest ->
                    val manager = owner.workManager
                    // Each request gets its own update task on the work manager's serial queue. An
                    // empty list logs 0 and queues nothing.
                    TaskOperations.launch(
                        manager.taskExecutor.serialQueue,
                        "updateWorkImpl",
                        UpdateWorkTask(15, manager, workRequest),
                    )
                }
            }

            5 -> {
                owner.startAutoUpdate(false)
            }

            else -> {
                val key = p1 as String?
                if (key == "pref_offline_maps_auto_updates") {
                    AppLog.forest.debug("Auto updates setting changed, performing auto updates")
                    owner.startAutoUpdate(true)
                }
            }
        }
    }
}
