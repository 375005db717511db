// Parked from app/db/DispatchFunction.kt (session 8): kinds 3 and 10 (nothing constructs
// any DispatchFunction with caseIndex 3 or 10) - kind 3 loaded the timeline range through TimelineViewModel, kind 10 logged a resort load error
// from app.resort.ResortViewModel. Verbatim; both now fall to the else.
// import app.actions.ActionCoroutineOwner
// import app.summary.StateReducer
// import app.resort.ResortViewModel
// import app.logbook.timeline.ActionDispatcher
// import app.logbook.timeline.ResultMapper
// import app.timeline.StateUpdater
// import app.logbook.timeline.SuspendTask
// import app.logbook.timeline.TimelineViewModel
//	            3 -> {
//	                val vm = target as TimelineViewModel
//	                val activities = execute as List<Activity2>
//	                // An empty list gives Instant.now() for both bounds, so the range is a single
//	                // instant.
//	                val startBound = activities.minOfOrNull { it.start } ?: Instant.now()
//	                val endBound = activities.maxOfOrNull { it.end } ?: Instant.now()
//	                val range = DateRange(startBound, endBound)
//	                // The range is stored before any load starts, so a later call with the same range
//	                // and flag false reloads nothing, even when the earlier call found no activity.
//	                if (flag || vm.stateStore == null || vm.stateStore != range) {
//	                    vm.stateStore = range
//	                    // With Health Connect available the load needs no activity; otherwise it runs
//	                    // only while the provider still holds an activity.
//	                    if (vm.healthConnectManager.isAvailable()) {
//	                        vm.collectFlow(
//	                            FlowCollector(
//	                                FlowCollector(
//	                                    AppUtils.singleFrom(
//	                                        Dispatchers.IO,
//	                                        SuspendTask(vm, null, 1),
//	                                    ),
//	                                    ActionDispatcher(5, ResultMapper(2)),
//	                                    1,
//	                                ),
//	                                ActionDispatcher(6, StateUpdater(vm, 4)),
//	                                2,
//	                            ),
//	                            StateReducer(10),
//	                        )
//	                    } else {
//	                        val activity = (vm.activityProvider as RecordFabController).activity
//	                        if (activity != null) {
//	                            vm.collectFlow(
//	                                FlowCollector(
//	                                    AppUtils.singleFrom(
//	                                        Dispatchers.IO,
//	                                        ActionCoroutineOwner(activity, vm, null, 22),
//	                                    ),
//	                                    ActionDispatcher(7, StateUpdater(vm, 6)),
//	                                    2,
//	                                ),
//	                                StateReducer(11),
//	                            )
//	                        }
//	                    }
//	                }
//	                Unit
//	            }
//
//	            10 -> {
//	                val vm = target as ResortViewModel
//	                val err = execute as Throwable
//	                // Same rule as the collective case: logged only when flag is set.
//	                if (flag) {
//	                    AppLog.log.error(
//	                        err,
//	                        "Failed to load resort: ${vm.getResortId()}",
//	                    )
//	                }
//	                Unit
//	            }
//
/*

// (parked session 9) caseIndexs 1, 6, 7, 8, else (0 and 9 stand in DispatchFunction.kt; these name members the built classes lack: coroutineScope(), preferences, activityProvider, ...)
import app.guide.ActionCoroutine
import app.startup.CoroutineLauncher
import app.startup.Dispatchers
import app.flow.FlowCollector
import app.library.LibraryItemState
import app.library.LibraryItemViewModel
import app.logging.AppLog
import app.deeplink.RecordFabController
import app.model.DateRange
import app.records.DownloadOverCellular
import app.observer.CallbackPair
import app.offline.CallbackAdapter
import app.offline.MapsSyncCallback
import app.offline.OfflineMapManager
import app.offlinetasks.OfflineMapManagerTask
import app.resort.SetStateFunction
import app.setup.SetupFunction
import app.summarystate.SummaryResultMapper
import app.summarystate.SummaryStateReducer
import app.logbook.timeline.TimelineActionLambda
import app.trip.DetailStateSetter
import app.trip.UpcomingTripResort
import app.trip.UpcomingTripViewModel
import app.util.ui.AppUtils
import app.work.NetworkType
import com.zalmetix.slopes.recording.RecordingService
import java.time.Instant

    // invoke: when (caseIndex)
            1 -> {
                val viewModel = target as LibraryItemViewModel
                val state = execute as LibraryItemState
                // A state with no featureId launches nothing.
                state.featureId?.let { id ->
                    CoroutineLauncher.launch(
                        viewModel.coroutineScope(),
                        null,
                        null,
                        ActionCoroutine(viewModel, id, flag, null, 1),
                        3,
                    )
                }
                Unit
            }

            6 -> {
                val manager = target as OfflineMapManager
                val updatable = execute as Map<String, Any?>
                val prefs = manager.preferences
                val wm = manager.workManager
                // NEVER turns off all scheduling here; any other setting schedules every updatable
                // resort.
                val allow = prefs.autoUpdateSetting()
                if (allow != DownloadOverCellular.NEVER) {
                    if (updatable.isNotEmpty()) {
                        AppLog.log.debug(
                            "${updatable.size} resorts need updates"
                        )
                        for (id in updatable.keys) {
                            manager.scheduleUpdate(
                                id,
                                when (prefs.autoUpdateSetting()) {
                                    // Only UNMETERED limits updates to unmetered networks; every
                                    // other allowed setting uses any connected network.
                                    DownloadOverCellular.UNMETERED ->
                                        NetworkType.UNMETERED
                                    else -> NetworkType.CONNECTED
                                },
                            )
                        }
                    }
                    // flag additionally starts a sync on the IO dispatcher after scheduling.
                    if (flag) {
                        AppUtils.singleFrom(Dispatchers.IO, OfflineMapManagerTask(manager, null, 9))
                            .subscribe(
                                CallbackPair(
                                    1,
                                    CallbackAdapter(8, MapsSyncCallback(manager, 4)),
                                    CallbackAdapter(9, SetupFunction(22)),
                                )
                            )
                    }
                } else {
                    // An empty map logs nothing.
                    if (updatable.isNotEmpty()) {
                        AppLog.log.debug(
                            "User cannot auto-update offline maps, skipping"
                        )
                    }
                    // With updates set to NEVER, flag cancels work queued under both network tags,
                    // including work queued earlier.
                    if (flag) {
                        AppLog.log.debug(
                            "Cancelling all enqueued work due to auto updates being set to NEVER"
                        )
                        wm.cancelAllWorkByTag("TAG_UNMETERED_NETWORK")
                        wm.cancelAllWorkByTag("TAG_ANY_NETWORK")
                    }
                }
                Unit
            }

            7 -> {
                val service = target as RecordingService
                val recording = execute as Boolean
                // The work runs in the service's own scope, with flag and the recording value
                // passed on.
                CoroutineLauncher.launch(
                    service.serviceScope,
                    null,
                    null,
                    ActionCoroutine(flag, recording, service, null, 4),
                    3,
                )
                Unit
            }

            8 -> {
                val vm = target as com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel
                val activities = execute as List<Activity2>
                val act = vm.activityProvider as RecordFabController
                val ctx = act.activity
                if (ctx != null) {
                    // This state update runs on every call that has an activity, before and
                    // regardless of the range check.
                    vm.setState(
                        TimelineActionLambda(14, activities, ctx, vm),
                    )
                }
                val startBound = activities.minOfOrNull { it.start } ?: Instant.now()
                val endBound = activities.maxOfOrNull { it.end } ?: Instant.now()
                val range = DateRange(startBound, endBound)
                // Same rule as the timeline case: flag forces a reload, otherwise only a changed
                // range triggers one.
                if (flag || vm.dateRange == null || vm.dateRange != range) {
                    vm.dateRange = range
                    if (vm.healthConnectManager.isAvailable()) {
                        val disp = Dispatchers.IO
                        // Both loads run on the IO dispatcher and are collected separately, so
                        // neither waits for the other.
                        vm.collectFlow(
                            FlowCollector(
                                AppUtils.singleFrom(
                                    disp,
                                    com.zalmetix.slopes.ui.logbook.summary.SummaryLoadCoroutine(
                                        vm,
                                        null,
                                        1,
                                    ),
                                ),
                                com.zalmetix.slopes.ui.logbook.summary.SummaryCallbackAdapter(
                                    15,
                                    SummaryResultMapper(24),
                                ),
                                1,
                            ),
                            SummaryStateReducer(13),
                        )
                        vm.collectFlow(
                            FlowCollector(
                                AppUtils.singleFrom(
                                    disp,
                                    com.zalmetix.slopes.ui.logbook.summary.SummaryLoadCoroutine(
                                        vm,
                                        null,
                                        2,
                                    ),
                                ),
                                com.zalmetix.slopes.ui.logbook.summary.SummaryCallbackAdapter(
                                    17,
                                    SummaryResultMapper(25),
                                ),
                                1,
                            ),
                            SummaryStateReducer(14),
                        )
                    } else {
                        val act2 = vm.activityProvider as RecordFabController
                        val ctx2 = act2.activity
                        if (ctx2 != null) {
                            val disp = Dispatchers.IO
                            vm.collectFlow(
                                AppUtils.singleFrom(
                                    disp,
                                    com.zalmetix.slopes.ui.logbook.summary.SummaryAverageCoroutine(
                                        ctx2,
                                        vm,
                                        null,
                                        0,
                                    ),
                                ),
                                SummaryStateReducer(15),
                            )
                            vm.collectFlow(
                                AppUtils.singleFrom(
                                    disp,
                                    com.zalmetix.slopes.ui.logbook.summary.SummaryAverageCoroutine(
                                        ctx2,
                                        vm,
                                        null,
                                        1,
                                    ),
                                ),
                                SummaryStateReducer(16),
                            )
                        }
                    }
                }
                Unit
            }


            else -> {
                // This branch takes every caseIndex not listed above, including negative ones.
                val vm = target as UpcomingTripViewModel
                val resorts = execute as List<UpcomingTripResort>
                // With flag false the state is left unchanged.
                if (flag) {
                    var matchedResort: UpcomingTripResort? = null
                    for (resort in resorts) {
                        val start = resort.start
                        val end = resort.end
                        if (start != null && end != null) {
                            val now = Instant.now()
                            // Both bounds are inclusive; resorts missing either bound are skipped
                            // and the first match wins.
                            if (!now.isBefore(start) && !now.isAfter(end)) {
                                matchedResort = resort
                                break
                            }
                        }
                    }
                    if (matchedResort != null) {
                        vm.setState(DetailStateSetter(matchedResort, 0))
                    } else {
                        // No resort covers the current instant, so the whole list is handed on
                        // instead.
                        vm.setState(SetStateFunction(resorts, 17))
                    }
                }
                Unit
            }
*/

// Replaced in DispatchFunction kind 2 by Material's public MaterialTimePicker.Builder (the lines below build the picker through its package-private TimeModel and obfuscated members).
//                val context = fragment.context
//                // In the Material picker's TimeModel, 1 asks for a 24-hour clock and 0 for a
//                // 12-hour one; with no context, 12-hour is used.
//                val timeModel = if (context != null) {
//                    com.google.android.material.timepicker.TimeModel(
//                        if (DateFormat.is24HourFormat(context)) 1 else 0
//                    )
//                } else {
//                    com.google.android.material.timepicker.TimeModel(0)
//                }
//                timeModel.r(0)
//                timeModel.h(0)
//                timeModel.h(hour)
//                timeModel.r(minute)
//                val picker = com.google.android.material.timepicker.MaterialTimePicker()
//                val args = Bundle()
//                args.putParcelable("TIME_PICKER_TIME_MODEL", timeModel)
//                args.putInt("TIME_PICKER_TITLE_RES", 0)
//                args.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0)
//                args.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0)
//                args.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0)
//                picker.g1(args)
//                val callback = TimePickerCallback(flag, fragment, picker)
//                picker.J0.add(callback)
//                picker.r1(
//                    fragment.u0(),
//                    null
//                )
