/*
 * Replaces only the snapshot info in a copy of the map share state.
 */
package app.map.data

fun MapShareState.updateSnapshotInfo(snapshotInfo: SnapshotInfo) =
    copy(snapshotInfo = snapshotInfo)
