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
