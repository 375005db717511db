package app.map3

/**
 * The record screen's map entry. Its location-following members wait in SelectionState.2.kt
 * (another version's presenter state).
 */
internal class SelectionState(
    private val host: MapHostPresenter, entryId: String,
) : MapHostState(host, entryId)
