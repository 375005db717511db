package app.mapsearch

import app.activitytype.ActivityTypeInfo
import app.map.share.MapShareState
import app.onboarding.OnboardingState
import app.recording.RecordState
import app.meltavio.MeltaVioDialogState
import app.resorts.ResortsState
import app.logbook.timeline2.TimelineState

/** Sets one Boolean field of a screen state (`copy(field = value)`); the value must not be null. */
class SetStateReducer(
    /** which state and field to set */
    private val kind: Int,
    private val value: Boolean?,
) : (Any?) -> Any? {
    /**
     * Any kind other than 0 to 6 falls to the TimelineState branch, so an unknown kind fails only
     * on the cast. A null value throws before copy runs, and a state of the wrong type throws
     * ClassCastException.
     */
    override operator fun invoke(st: Any?): Any? = when (kind) {
        0 -> (st as LogbookState).copy(isSearchVisible = value!!)
        1 -> (st as ActivityTypeInfo).copy(isMapperVisible = value!!)
        2 -> (st as RecordState).copy(isLocationPermissionDenied = value!!)
        3 -> (st as OnboardingState).copy(isStartTrial = value!!)
        4 -> (st as MapShareState).copy(intentToRequestPermission = value!!)
        5 -> (st as ResortsState).copy(isLoading = value!!)
        6 -> (st as MeltaVioDialogState).copy(isDialogVisible = value!!)
        else -> (st as TimelineState).copy(isWaterOn = value!!)
    }
}
