/*
 * Offers dates from which a pass can be activated, then activates the chosen one. Past activities
 * not covered by an active pass become one start per day. When a week pass is unused, those
 * activities are also grouped into trips. `setInitialState` runs `buildDayStarts`, feeds its
 * result into `buildTripStarts`, and publishes both lists keyed by period plus a start to
 * pre-select. The UI then calls `selectProductStart` and `useSelectedPass`, which stores the async
 * activation result in state.
 */
package com.zalmetix.slopes.ui.account

import app.records.PurchasePeriod
import android.annotation.SuppressLint
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.R
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.shortDateTitle
import com.zalmetix.slopes.data.shortTitle
import com.zalmetix.slopes.data.startDateString
import com.zalmetix.slopes.data.startZonedDateTime
import com.zalmetix.slopes.util.StringResources
import com.zalmetix.slopes.vo.ActivityStub
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class PassActivationViewModel @AssistedInject constructor(
    @Assisted initialState: PassActivationState,
    @Assisted selectActivityId: String?,
    private val accessController: AccessController,
    private val activityFacade: ActivityFacade,
    private val stringResources: StringResources
) : BaseMvRxViewModel<PassActivationState>(initialState) {

    @AssistedInject.Factory
    interface Factory {
        fun create(initialState: PassActivationState, selectActivityId: String?): PassActivationViewModel
    }

    companion object : MavericksViewModelFactory<PassActivationViewModel, PassActivationState> {
        /**
         * Reads the optional activity id from the hosting dialog fragment's arguments; it is null
         * when the bundle is empty or lacks the key. The view model is built through that
         * fragment's injected factory, and the cast accepts only a fragment context.
         */
        override fun create(viewModelContext: ViewModelContext, state: PassActivationState): PassActivationViewModel? {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<PassActivationDialogFragment>()
            val selectActivityId = fragment.arguments
                ?.takeIf { !it.isEmpty }
                ?.getString("arg_activity_id")
            return fragment.vmFactory.create(state, selectActivityId)
        }
    }

    /**
     * With an id, the activity is loaded on the IO dispatcher and its start time drives
     * auto-selection. If loading fails, the state is still built, just with nothing pre-selected.
     */
    init {
        if (selectActivityId != null) {
            disposeOnClear(
                rxSingle(Dispatchers.IO) {
                    activityFacade[selectActivityId]
                }.subscribe(
                    { setInitialState(it.startZonedDateTime) },
                    { setInitialState() }
                )
            )
        } else {
            setInitialState()
        }
    }

    /**
     * Returns today's activity-backed start (or null) and all day starts, newest first. Activities
     * sharing a start-date string collapse into one entry built from the first activity in the
     * group.
     */
    private fun buildDayStarts(): Pair<DayStart?, List<DayStart>> {
        val activitiesWithNoPass = activityFacade.all
            .filter { !accessController.activityHadActivePass(it) }
        val groupedByStartDate = activitiesWithNoPass.groupBy(ActivityStub::startDateString)
        val dayStartsWithActivity = groupedByStartDate.values
            .map { activities ->
                val first = activities.first()
                DayStart(
                    activity = first,
                    date = first.startZonedDateTime,
                    title = first.shortTitle
                )
            }
            .sortedByDescending { it.date }
            .toMutableList()
        val todayDayStart = dayStartsWithActivity.firstOrNull { it.date.toLocalDate() == LocalDate.now() }
        if (todayDayStart == null) {
            // The "use today" entry is listed, but no activity-backed start exists for today
            dayStartsWithActivity.add(
                0,
                DayStart(
                    activity = null,
                    date = ZonedDateTime.now(),
                    title = stringResources[R.string.account_activate_pass_dialog_use_today_title]
                )
            )
        }
        // A null first element means the synthetic today entry was inserted, which tells
        // `buildTripStarts` to add its own starting-today entry.
        return Pair(todayDayStart, dayStartsWithActivity)
    }

    /**
     * Walks days oldest first and skips the synthetic today entry, which has no activity. A day
     * joins the last trip when fewer than 7 calendar days separate it from that trip's first
     * activity. Otherwise it opens a new trip: activities on days 0, 3 and 6 form one trip of
     * count 3, while a day-7 activity starts another.
     */
    @SuppressLint("PluralsNotString")
    private fun buildTripStarts(todayActivity: DayStart?, days: List<DayStart>): List<TripStart> {
        val tripStarts = mutableListOf<TripStart>()

        for (day in days.reversed()) {
            if (day.activity != null) {
                val prevActivity = tripStarts.lastOrNull()?.activity
                if (prevActivity != null && ChronoUnit.DAYS.between(
                        prevActivity.startZonedDateTime.toLocalDate(),
                        day.activity.startZonedDateTime.toLocalDate()
                    ) < 7
                ) {
                    // The replacement keeps the trip's first activity and date, so the 7-day
                    // window is always measured from where the trip began.
                    val count = (tripStarts.lastOrNull()?.count ?: 0) + 1
                    val tripStart = TripStart(
                        date = prevActivity.startZonedDateTime,
                        title = stringResources.getQuantity(
                            R.plurals.account_activate_pass_dialog_trip_title_format,
                            count,
                            prevActivity.shortDateTitle,
                            count
                        ),
                        activity = prevActivity,
                        count = count
                    )
                    tripStarts[tripStarts.size - 1] = tripStart
                } else {
                    val tripStart = TripStart(
                        date = day.activity.startZonedDateTime,
                        title = stringResources.getQuantity(
                            R.plurals.account_activate_pass_dialog_trip_title_format,
                            1,
                            day.activity.shortDateTitle,
                            1
                        ),
                        activity = day.activity,
                        count = 1
                    )
                    tripStarts += tripStart
                }
            }
        }

        // Appended last so that, after the final reversal, the starting-today entry sits above the
        // newest trip.
        if (todayActivity == null) {
            val todayTripStart = TripStart(
                date = ZonedDateTime.now(),
                title = stringResources[R.string.account_activate_pass_dialog_use_starting_today_title],
                activity = null,
                count = 1
            )
            tripStarts += todayTripStart
        }

        return tripStarts.reversed()
    }

    private fun setInitialState(dateTimeToSelect: ZonedDateTime? = null) {
        val productStarts = mutableMapOf<PurchasePeriod, List<ProductStart>>()

        // Build day starts
        val (todayDayStart, dayStarts) = buildDayStarts()
        productStarts[PurchasePeriod.DAY] = dayStarts

        // Build trip starts
        val availablePasses = accessController.unusedPassTypes
        // Without an unused week pass, the `WEEK` key is absent from the map.
        if (availablePasses.contains(PurchasePeriod.WEEK)) {
            productStarts[PurchasePeriod.WEEK] = buildTripStarts(todayDayStart, dayStarts)
        }

        // A matching day start wins over a trip start. Trips carry their first activity's date, so
        // an activity in the middle of a trip can only match its day entry.
        val autoSelectStart = if (dateTimeToSelect != null) {
            val ds = productStarts[PurchasePeriod.DAY]?.firstOrNull {
                it.date.toLocalDate() == dateTimeToSelect.toLocalDate()
            }
            val cs = productStarts[PurchasePeriod.WEEK]?.firstOrNull {
                it.date.toLocalDate() == dateTimeToSelect.toLocalDate()
            }
            ds ?: cs
        } else {
            null
        }

        setState {
            copy(
                unusedPassTypes = availablePasses,
                productStarts = productStarts,
                autoSelectStart = autoSelectStart
            )
        }
    }

    fun selectProductStart(start: ProductStart) {
        setState { copy(selectedStart = start) }
    }

    /**
     * Does nothing without a selection. The start is truncated to midnight in its own zone, so the
     * activation covers the whole chosen day.
     */
    fun useSelectedPass() {
        withState { state ->
            state.selectedStart?.let {
                val dateAtStart = it.date.toLocalDate().atStartOfDay(it.date.zone)
                rxSingle(Dispatchers.IO) {
                    accessController.activate(it.type, dateAtStart)
                }.execute {
                    copy(passesResponse = it)
                }
            }
        }
    }
}
