/*
 * A state reducer that replaces only snapshotInfo in a MapShareState; passing null clears it, and
 * every other field is kept.
 */
package app.map.share

class SnapshotInfoUpdater(
    private val snapshotInfo: SnapshotInfo?,
) : (MapShareState) -> MapShareState {
    override fun invoke(state: MapShareState): MapShareState {
        return state.copy(
            snapshotInfo = snapshotInfo,
        )
    }
}
