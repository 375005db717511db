package app.dispatch

import app.settings.StravaSettingsState

/** A reducer of a request's Async step into a state; kind picks the field. Kind 28: Strava's authorizeUrl. */
class AsyncStateReducer(private val kind: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        28 -> (state as StravaSettingsState).copy(authorizeUrl = async as M2.b_2<String>)
        else -> throw IllegalArgumentException("AsyncStateReducer kind $kind")
    }
}
