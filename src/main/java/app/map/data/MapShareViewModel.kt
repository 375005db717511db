package app.map.data

import app.db.Activity2
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksViewModel

/** A map share card's state: the shared activities, the map's snapshot info and whether the snapshot was taken. */
class MapShareViewModel(initialState: MapShareState) : MavericksViewModel<MapShareState>(initialState) {

    /** The share screen's activities, null until they have loaded. */
    fun setActivities(activities: Async<List<Activity2>>) = setState { copy(activities = activities()) }

    fun setSnapshotInfo(snapshotInfo: SnapshotInfo) = setState { updateSnapshotInfo(snapshotInfo) }

    /** A new background has loaded behind the card: its snapshot is taken again on the next getSnapshot. */
    fun handleLoadingComplete() = setState { copy(hasTakenSnapshot = false) }

    /** The snapshot is taken once, from the snapshot info: later calls, or calls before the info is set, change nothing. */
    fun getSnapshot() = setState { if (hasTakenSnapshot || snapshotInfo == null) this else copy(hasTakenSnapshot = true) }
}
