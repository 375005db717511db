package app.map.share

import com.airbnb.mvrx.MavericksViewModel
import org.json.JSONObject

/** The map share card's state: the map's original style and whether the snapshot style was set. */
class MapShareViewModel(initialState: MapShareState) : MavericksViewModel<MapShareState>(initialState) {

    /** The map is restyled for the snapshot once: later invalidates find this set. */
    fun setHasTakenSnapshot() = setState { copy(hasTakenSnapshot = true) }

    fun setCapturing(capturing: Boolean) = setState { copy(isCapturing = capturing) }

    /** The shared activities changed: the actions kept for the earlier ones no longer apply and are dropped. */
    fun updateActions() = setState { copy(actions = null) }

    /**
     * The style the snapshot is drawn with: the snapshot info's style when [shouldUpdate] and
     * [mapState] has one, else the original [styleJson].
     */
    fun updateMapStyle(shouldUpdate: Boolean, styleJson: String, mapState: MapShareState): JSONObject =
        mapState.snapshotInfo?.styleJson?.takeIf { shouldUpdate } ?: JSONObject(styleJson)
}
