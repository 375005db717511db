package app.library

/** The library list's saved sort put into state (kind 0): the order and its direction. */
class SortStateReducer(val order: SortOrder, val ascending: Boolean, val kind: Int) : (LibraryListState) -> LibraryListState {
    override fun invoke(state: LibraryListState): LibraryListState = state.copy(sort = order, ascending = ascending)
}
