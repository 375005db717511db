/*
 * Applies one small update chosen by kind, and each update uses the captured itemIndex. Most kinds
 * copy an onboarding, upsell, trip, highlights, logbook or compare-runs state with one field
 * changed; others build a text position or a padded string. Any kind outside 0 to 11 falls through
 * to a database read that treats the input as an SQLite connection and returns a list of WorkSpec
 * rows. Input and output are untyped, so the caller must pass the type that its kind expects, or
 * the cast throws ClassCastException.
 */
package app.onboarding

import androidx.sqlite.SQLiteConnection
import androidx.work.Constraints
import androidx.work.impl.model.WorkSpec
import app.db.StatementColumns
import app.logbook.LogbookState
import app.logbook.edit.CompareRunsState
import app.premium.PremiumUpsellState
import app.text.TextPosition
import app.trip.ui.CraftTripState
import app.work.DataConverters
import com.zalmetix.slopes.vo.EventDetail
import com.google.android.gms.internal.measurement.D1_2
import highlights.HighlightsState
import kotlin.jvm.functions.Function1

/**
 * Depending on kind, itemIndex is used as a spacing, an index, a count base, a padding width or a
 * query limit.
 */
public class StateUpdateLambda(val itemIndex: Int, val kind: Int) : Function1<Any?, Any?> {
	public override operator fun invoke(it: Any?): Any? {
		when (this.kind) {
			0 -> {
				return (it as OnboardingState).copy(bottomButtonSpacing = this.itemIndex)
			}
			1 -> {
				return (it as OnboardingState).copy(topHeaderSpacing = this.itemIndex)
			}
			2 -> {
				// Adds one to the index, so index 0 allows 1 family member slot and index 3 allows
				// 4.
				return (it as PremiumUpsellState).copy(allowedFamilyMembersSlots = this.itemIndex + 1)
			}
			3 -> {
				// The string is only cast to check its type; its value plays no part in the
				// position that is returned.
				it as String
				return TextPosition(this.itemIndex)
			}
			4 -> {
				// Pads right to itemIndex/2+itemIndex+1 characters, then pads left to
				// itemIndex*2+1. For itemIndex 4 and value 7, "7" becomes 7 characters with the
				// digit first, then 9 with two leading spaces. Neither pad step cuts a string that
				// is already longer.
				return (it as Int).toString().padEnd(this.itemIndex / 2 + this.itemIndex + 1, ' ').padStart(this.itemIndex * 2 + 1, ' ')
			}
			5 -> {
				val state = it as CraftTripState
				// The copy to a mutable list leaves the old state's list as it was; an index
				// outside the list makes removeAt throw IndexOutOfBoundsException.
				return state.copy(locations = state.locations.toMutableList().apply { this.removeAt(this@StateUpdateLambda.itemIndex) })
			}
			6 -> {
				// This kind never returns: after the cast, it always throws, and the message names
				// the captured index.
				it as Int
				throw IndexOutOfBoundsException("Collection doesn't contain element at index " + this.itemIndex + ".")
			}
			7 -> {
				return (it as HighlightsState).copy(currentScreenIndex = this.itemIndex)
			}
			8 -> {
				return (it as LogbookState).copy(selectedIndex = this.itemIndex)
			}
			9 -> {
				val state = it as LogbookState
				// getOrNull gives null for an index outside the event list, so the old focused id
				// is kept instead of failing.
				val event: EventDetail? = state.events.getOrNull(this.itemIndex)
				return state.copy(focusedEventId = event?.eventId ?: state.focusedEventId)
			}
			10 -> {
				return (it as CompareRunsState).copy(topItemIndex = this.itemIndex)
			}
			11 -> {
				return (it as CompareRunsState).copy(bottomItemIndex = this.itemIndex)
			}
		}
		// Loads work waiting to be scheduled, limited by the captured index.
		val _connection = it as SQLiteConnection
		// The limit is itemIndex minus the count of rows that have a schedule request, no content
		// URI triggers and a state other than 2, 3 or 5, floored at zero. For example, itemIndex
		// 20 with 15 such rows returns at most 5 rows, and with 25 such rows it returns none. Rows
		// come back oldest last_enqueue_time first.
		val _stmt = _connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))")
		val _result: ArrayList<WorkSpec>
		try {
			// Binds the single ? placeholder inside the LIMIT subquery; the index starts at 1.
			_stmt.bindLong(1, this.itemIndex.toLong())
			// Column positions are looked up once, before any row is read, and a missing column
			// throws here rather than in the loop.
			val _columnIndexOfId = StatementColumns.getColumnIndexOrThrow(_stmt, "id")
			val _columnIndexOfState = StatementColumns.getColumnIndexOrThrow(_stmt, "state")
			val _columnIndexOfWorkerClassName = StatementColumns.getColumnIndexOrThrow(_stmt, "worker_class_name")
			val _columnIndexOfInputMergerClassName = StatementColumns.getColumnIndexOrThrow(_stmt, "input_merger_class_name")
			val _columnIndexOfInput = StatementColumns.getColumnIndexOrThrow(_stmt, "input")
			val _columnIndexOfOutput = StatementColumns.getColumnIndexOrThrow(_stmt, "output")
			val _columnIndexOfInitialDelay = StatementColumns.getColumnIndexOrThrow(_stmt, "initial_delay")
			val _columnIndexOfIntervalDuration = StatementColumns.getColumnIndexOrThrow(_stmt, "interval_duration")
			val _columnIndexOfFlexDuration = StatementColumns.getColumnIndexOrThrow(_stmt, "flex_duration")
			val _columnIndexOfRunAttemptCount = StatementColumns.getColumnIndexOrThrow(_stmt, "run_attempt_count")
			val _columnIndexOfBackoffPolicy = StatementColumns.getColumnIndexOrThrow(_stmt, "backoff_policy")
			val _columnIndexOfBackoffDelayDuration = StatementColumns.getColumnIndexOrThrow(_stmt, "backoff_delay_duration")
			val _columnIndexOfLastEnqueueTime = StatementColumns.getColumnIndexOrThrow(_stmt, "last_enqueue_time")
			val _columnIndexOfMinimumRetentionDuration = StatementColumns.getColumnIndexOrThrow(_stmt, "minimum_retention_duration")
			val _columnIndexOfScheduleRequestedAt = StatementColumns.getColumnIndexOrThrow(_stmt, "schedule_requested_at")
			val _columnIndexOfRunInForeground = StatementColumns.getColumnIndexOrThrow(_stmt, "run_in_foreground")
			val _columnIndexOfOutOfQuotaPolicy = StatementColumns.getColumnIndexOrThrow(_stmt, "out_of_quota_policy")
			val _columnIndexOfPeriodCount = StatementColumns.getColumnIndexOrThrow(_stmt, "period_count")
			val _columnIndexOfGeneration = StatementColumns.getColumnIndexOrThrow(_stmt, "generation")
			val _columnIndexOfNextScheduleTimeOverride = StatementColumns.getColumnIndexOrThrow(_stmt, "next_schedule_time_override")
			val _columnIndexOfNextScheduleTimeOverrideGeneration = StatementColumns.getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation")
			val _columnIndexOfStopReason = StatementColumns.getColumnIndexOrThrow(_stmt, "stop_reason")
			val _columnIndexOfTraceTag = StatementColumns.getColumnIndexOrThrow(_stmt, "trace_tag")
			val _columnIndexOfBackoffOnSystemInterruptions = StatementColumns.getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions")
			val _columnIndexOfRequiredNetworkType = StatementColumns.getColumnIndexOrThrow(_stmt, "required_network_type")
			val _columnIndexOfRequiredNetworkRequest = StatementColumns.getColumnIndexOrThrow(_stmt, "required_network_request")
			val _columnIndexOfRequiresCharging = StatementColumns.getColumnIndexOrThrow(_stmt, "requires_charging")
			val _columnIndexOfRequiresDeviceIdle = StatementColumns.getColumnIndexOrThrow(_stmt, "requires_device_idle")
			val _columnIndexOfRequiresBatteryNotLow = StatementColumns.getColumnIndexOrThrow(_stmt, "requires_battery_not_low")
			val _columnIndexOfRequiresStorageNotLow = StatementColumns.getColumnIndexOrThrow(_stmt, "requires_storage_not_low")
			val _columnIndexOfTriggerContentUpdateDelay = StatementColumns.getColumnIndexOrThrow(_stmt, "trigger_content_update_delay")
			val _columnIndexOfTriggerMaxContentDelay = StatementColumns.getColumnIndexOrThrow(_stmt, "trigger_max_content_delay")
			val _columnIndexOfContentUriTriggers = StatementColumns.getColumnIndexOrThrow(_stmt, "content_uri_triggers")
			// An empty result set leaves this list empty instead of null.
			_result = ArrayList()
			while (_stmt.step()) {
				val _tmpId = _stmt.getText(_columnIndexOfId)
				// Integer codes for state, backoff policy, out-of-quota policy and network type
				// are read as Int and mapped by helpers on D1_2 before they go into the WorkSpec.
				val _tmpState = D1_2.i0(_stmt.getLong(_columnIndexOfState).toInt())
				val _tmpWorkerClassName = _stmt.getText(_columnIndexOfWorkerClassName)
				val _tmpInputMergerClassName = _stmt.getText(_columnIndexOfInputMergerClassName)
				val _tmpInput = DataConverters.fromByteArray(_stmt.getBlob(_columnIndexOfInput))
				val _tmpOutput = DataConverters.fromByteArray(_stmt.getBlob(_columnIndexOfOutput))
				val _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay)
				val _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration)
				val _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration)
				val _tmpRunAttemptCount = _stmt.getLong(_columnIndexOfRunAttemptCount).toInt()
				val _tmpBackoffPolicy = D1_2.Z(_stmt.getLong(_columnIndexOfBackoffPolicy).toInt())
				val _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration)
				val _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime)
				val _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration)
				val _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt)
				// The run_in_foreground column becomes the expedited flag; every integer flag here
				// is true for any nonzero value.
				val _tmpExpedited = _stmt.getLong(_columnIndexOfRunInForeground).toInt() != 0
				val _tmpOutOfQuotaPolicy = D1_2.d0(_stmt.getLong(_columnIndexOfOutOfQuotaPolicy).toInt())
				val _tmpPeriodCount = _stmt.getLong(_columnIndexOfPeriodCount).toInt()
				val _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
				val _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride)
				val _tmpNextScheduleTimeOverrideGeneration = _stmt.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration).toInt()
				val _tmpStopReason = _stmt.getLong(_columnIndexOfStopReason).toInt()
				// Only trace_tag and backoff_on_system_interruptions are checked for SQL NULL; the
				// flag stays null rather than false when the column is empty.
				val _tmpTraceTag: String? = if (_stmt.isNull(_columnIndexOfTraceTag)) null else _stmt.getText(_columnIndexOfTraceTag)
				val _tmpBackoffOnSystemInterruptionsValue: Int? = if (_stmt.isNull(_columnIndexOfBackoffOnSystemInterruptions)) null else _stmt.getLong(_columnIndexOfBackoffOnSystemInterruptions).toInt()
				val _tmpBackoffOnSystemInterruptions: Boolean? = _tmpBackoffOnSystemInterruptionsValue?.let { value -> value != 0 }
				val _tmpRequiredNetworkType = D1_2.a0(_stmt.getLong(_columnIndexOfRequiredNetworkType).toInt())
				val _tmpRequiredNetworkRequest = D1_2.J0(_stmt.getBlob(_columnIndexOfRequiredNetworkRequest))
				val _tmpRequiresCharging = _stmt.getLong(_columnIndexOfRequiresCharging).toInt() != 0
				val _tmpRequiresDeviceIdle = _stmt.getLong(_columnIndexOfRequiresDeviceIdle).toInt() != 0
				val _tmpRequiresBatteryNotLow = _stmt.getLong(_columnIndexOfRequiresBatteryNotLow).toInt() != 0
				val _tmpRequiresStorageNotLow = _stmt.getLong(_columnIndexOfRequiresStorageNotLow).toInt() != 0
				val _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay)
				val _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay)
				val _tmpContentUriTriggers = D1_2.n(_stmt.getBlob(_columnIndexOfContentUriTriggers))
				// Constraint columns are gathered into one Constraints object first, which the
				// WorkSpec then takes as a single argument.
				val _tmpConstraints = Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers)
				_result.add(WorkSpec(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpExpedited, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions))
			}
		} finally {
			// Closing in finally releases the statement even when a column lookup or row read
			// throws, so the list is returned only after a complete read.
			_stmt.close()
		}
		return _result
	}

}
