// The rest of db.transactions.WorkSpecStateTransaction: the kinds no caller on the start path builds (the
// work-spec query of WorkManager (0), the state copies of the highlights, logbook, compare-runs, onboarding,
// upsell and trip-crafting screens (1, 9-11, 14-16, else), the int-value and padding helpers (12, 13)).
// Kinds 8 (logbook.EventHandler) and 17 are in WorkSpecStateTransaction.kt. They lack the room/sqlite
// internals (W1, u2, B2), the index fields of those states, values.IntValue, bd.q_2's d1/e1.
// Verbatim from the first commit.
package db.transactions

/*
import app.dispatch2.CompareRunsState
import app.highlights.HighlightsState
import logbook.LogbookState
import app.onboarding.OnboardingState
import app.dispatch3.PremiumUpsellState
import app.trip.CraftTripState
import bd.q_2
import com.zalmetix.slopes.vo.EventDetail
import values.IntValue

            0 -> {
                val connection = obj as W1.a_2
                // Returns rows with state 0 and no schedule request, oldest last_enqueue_time
                // first. The cap is argument minus the rows already scheduled, leaving out
                // content-URI-triggered rows and states 2, 3 and 5, and it never drops below zero.
                // With argument 20 and 15 scheduled, at most 5 rows come back; with 25 scheduled,
                // none.
                val statement = connection.y0("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))")
                try {
                    // Binds argument to the only placeholder, which sits inside the LIMIT
                    // subquery; placeholder indices start at 1.
                    statement.d(1, argument.toLong())
                    // Column positions are looked up by name once, before the loop, so the column
                    // order of SELECT * does not matter.
                    val idColumn = u2.r_2.r(statement, "id")
                    val stateColumn = u2.r_2.r(statement, "state")
                    val workerClassNameColumn = u2.r_2.r(statement, "worker_class_name")
                    val inputMergerClassNameColumn = u2.r_2.r(statement, "input_merger_class_name")
                    val inputColumn = u2.r_2.r(statement, "input")
                    val outputColumn = u2.r_2.r(statement, "output")
                    val initialDelayColumn = u2.r_2.r(statement, "initial_delay")
                    val intervalDurationColumn = u2.r_2.r(statement, "interval_duration")
                    val flexDurationColumn = u2.r_2.r(statement, "flex_duration")
                    val runAttemptCountColumn = u2.r_2.r(statement, "run_attempt_count")
                    val backoffPolicyColumn = u2.r_2.r(statement, "backoff_policy")
                    val backoffDelayDurationColumn = u2.r_2.r(statement, "backoff_delay_duration")
                    val lastEnqueueTimeColumn = u2.r_2.r(statement, "last_enqueue_time")
                    val minimumRetentionDurationColumn = u2.r_2.r(statement, "minimum_retention_duration")
                    val scheduleRequestedAtColumn = u2.r_2.r(statement, "schedule_requested_at")
                    val runInForegroundColumn = u2.r_2.r(statement, "run_in_foreground")
                    val outOfQuotaPolicyColumn = u2.r_2.r(statement, "out_of_quota_policy")
                    val periodCountColumn = u2.r_2.r(statement, "period_count")
                    val generationColumn = u2.r_2.r(statement, "generation")
                    val nextScheduleTimeOverrideColumn = u2.r_2.r(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationColumn = u2.r_2.r(statement, "next_schedule_time_override_generation")
                    val stopReasonColumn = u2.r_2.r(statement, "stop_reason")
                    val traceTagColumn = u2.r_2.r(statement, "trace_tag")
                    val backoffOnSystemInterruptionsColumn = u2.r_2.r(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeColumn = u2.r_2.r(statement, "required_network_type")
                    val requiredNetworkRequestColumn = u2.r_2.r(statement, "required_network_request")
                    val requiresChargingColumn = u2.r_2.r(statement, "requires_charging")
                    val requiresDeviceIdleColumn = u2.r_2.r(statement, "requires_device_idle")
                    val requiresBatteryNotLowColumn = u2.r_2.r(statement, "requires_battery_not_low")
                    val requiresStorageNotLowColumn = u2.r_2.r(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayColumn = u2.r_2.r(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayColumn = u2.r_2.r(statement, "trigger_max_content_delay")
                    val contentUriTriggersColumn = u2.r_2.r(statement, "content_uri_triggers")
                    val list = ArrayList<Any>()
                    while (statement.t0()) {
                        val id = statement.a0(idColumn)
                        val state = U7.b_2.K(statement.getLong(stateColumn).toInt())
                        val workerClassName = statement.a0(workerClassNameColumn)
                        val inputMergerClassName = statement.a0(inputMergerClassNameColumn)
                        val inputBlob = statement.getBlob(inputColumn)
                        val input = p.a_2.j(inputBlob)
                        val output = p.a_2.j(statement.getBlob(outputColumn))
                        val initialDelay = statement.getLong(initialDelayColumn)
                        val intervalDuration = statement.getLong(intervalDurationColumn)
                        val flexDuration = statement.getLong(flexDurationColumn)
                        val runAttemptCount = statement.getLong(runAttemptCountColumn).toInt()
                        val backoffPolicy = U7.b_2.G(statement.getLong(backoffPolicyColumn).toInt())
                        val backoffDelayDuration = statement.getLong(backoffDelayDurationColumn)
                        val lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn)
                        val minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn)
                        val scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn)
                        // Flags are stored as integers; any nonzero value reads as true.
                        val runInForeground = statement.getLong(runInForegroundColumn).toInt() != 0
                        val outOfQuotaPolicy = U7.b_2.J(statement.getLong(outOfQuotaPolicyColumn).toInt())
                        val periodCount = statement.getLong(periodCountColumn).toInt()
                        val generation = statement.getLong(generationColumn).toInt()
                        val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn)
                        val nextScheduleTimeOverrideGeneration = statement.getLong(nextScheduleTimeOverrideGenerationColumn).toInt()
                        val stopReason = statement.getLong(stopReasonColumn).toInt()
                        // trace_tag may be NULL, so it is checked before its text is read.
                        val traceTag = if (statement.isNull(traceTagColumn)) null else statement.a0(traceTagColumn)
                        // Kept three-valued: NULL stays null, 0 becomes false, any other value
                        // becomes true.
                        val backoffOnSystemInterruptionsValue: Int? =
                            if (statement.isNull(backoffOnSystemInterruptionsColumn)) {
                                null
                            } else {
                                statement.getLong(backoffOnSystemInterruptionsColumn).toInt()
                            }
                        var backoffOnSystemInterruptions: Boolean? = null
                        if (backoffOnSystemInterruptionsValue != null) {
                            backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != 0
                        }
                        val requiredNetworkType = U7.b_2.H(statement.getLong(requiredNetworkTypeColumn).toInt())
                        val requiredNetworkRequest = U7.b_2.m0(statement.getBlob(requiredNetworkRequestColumn))
                        val requiresCharging = statement.getLong(requiresChargingColumn).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(requiresDeviceIdleColumn).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowColumn).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(requiresStorageNotLowColumn).toInt() != 0
                        val triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn)
                        val triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn)
                        val contentUriTriggers = U7.b_2.p(statement.getBlob(contentUriTriggersColumn))
                        val constraints = t2.f(
                            requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle,
                            requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay,
                            triggerMaxContentDelay, contentUriTriggers
                        )
                        list.add(
                            B2.s_2(
                                id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                                intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                                backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                                runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions
                            )
                        )
                    }
                    // Empty when no row matches or the computed limit is zero.
                    list
                } finally {
                    // Closes the statement even if reading a row throws.
                    statement.close()
                }
            }
            1 -> {
                val state = obj as HighlightsState
                state.copy(selectedIndex = argument)
            }
            9 -> {
                val state = obj as LogbookState
                // getOrNull yields null for any index outside events, including negative ones.
                val eventDetail = state.events.getOrNull(argument) as EventDetail?
                // Falls back to the current id when there is no event at that index
                val focusedEventId = eventDetail?.str_id ?: state.focusedEventId
                state.copy(focusedEventId = focusedEventId)
            }
            10 -> {
                val state = obj as CompareRunsState
                state.copy(firstRunIndex = argument)
            }
            11 -> {
                val state = obj as CompareRunsState
                state.copy(secondRunIndex = argument)
            }
            12 -> {
                obj as String
                IntValue(argument)
            }
            13 -> {
                val value = (obj as Int)
                // Both lengths passed with ' ' use integer division: argument 4 gives 4/2+4+1 = 7
                // and 4*2+1 = 9.
                q_2.d1(q_2.e1(value.toString(), argument / 2 + argument + 1, ' '), argument * 2 + 1, ' ')
            }
            14 -> {
                val state = obj as OnboardingState
                state.copy(stepIndex = argument)
            }
            15 -> {
                val state = obj as OnboardingState
                state.copy(pageIndex = argument)
            }
            16 -> {
                val state = obj as PremiumUpsellState
                // Stored one above argument, so argument 0 becomes position 1.
                state.copy(selectedPosition = argument + 1)
            }
            else -> {
                val state = obj as CraftTripState
                // Works on a copy, so state.points itself is left unchanged. removeAt throws when
                // argument is outside the list.
                val list = state.points.toMutableList()
                list.removeAt(argument)
                state.copy(points = list)
            }
*/
