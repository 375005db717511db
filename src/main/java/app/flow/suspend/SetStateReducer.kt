package app.flow.suspend

// Every mode applies the same reducer.
class SetStateReducer(private val block: (ViewState, ShareState) -> ViewState, private val mode: Int) : Function1<ViewState, ViewState> {

    /**
     * mode is never read, and the ShareState argument is always built from null.
     */
    override fun invoke(state: ViewState): ViewState {
        return block(state, ShareState(null))
    }
}
