package app.guide

// The guide's reducer for the sync work observer (DispatchObserver kind 0): kind 1 stores whether
// sync work is pending as the library's syncing flag.
internal class GuideSetStateFunction(val kind: Int, val value: Boolean) : (GuideState) -> GuideState {
    override fun invoke(state: GuideState): GuideState = state.copy(isLibrarySyncing = value)
}
