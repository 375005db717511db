/*
 * Reducer returning a copy of the state with a new sort order.
 */
package app.resorts

class SetSortAction(val sort: SortOrder): Function1<ResortsState, ResortsState> {

    override fun invoke(state: ResortsState): ResortsState = state.copy(sort = sort)
}
