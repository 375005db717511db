package logbook

/**
 * Dispatches on caseIndex to one of several unrelated reducers or effects. first and second are
 * the captured inputs, each cast to the type its branch expects, and invoke receives the current
 * state, a database connection or a list of IDs, depending on the branch.
 */
class StateReducer(val caseIndex: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

    /**
     * Every kind waits in StateReducer.2.kt for the names its body needs (the compare-runs and
     * friend-selection reducers among them), so each one throws as an unknown kind would.
     */
    override operator fun invoke(state: Any?): Any? {
        throw IllegalArgumentException("StateReducer kind ${caseIndex} waits in StateReducer.2.kt")
    }
}
