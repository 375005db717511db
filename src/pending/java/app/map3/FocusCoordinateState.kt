package app.map3

/**
 * The zoomed-out user-location screen's map entry. Its focusOn waits in
 * FocusCoordinateState.2.kt (another version's presenter state).
 */
internal class FocusCoordinateState(
    val host: MapHostPresenter, entryId: String
) : BaseMapEntry(host, entryId)
