package app.actions

import app.account.IntegrationsState

/** A reducer of an execute's Async step into a state; kind picks the field. Kind 24: activityIds. */
class ExecuteStateReducer(private val kind: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        24 -> (state as IntegrationsState).copy(activityIds = async as com.airbnb.mvrx.Async<List<String>>)
        else -> throw IllegalArgumentException("ExecuteStateReducer kind $kind")
    }
}
