package app.map3

/**
 * The map entry of the screens that show pins (friends, logbook, overall summary, past trip).
 * Its focusPins waits in FocusPinsState.2.kt (another version's presenter state).
 */
internal class FocusPinsState(
    private val host: MapHostPresenter, entryId: String
) : BaseMapEntry(host, entryId)
