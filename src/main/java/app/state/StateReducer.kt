package app.state

import app.settings.StravaSettingsState

/**
 * A state reducer with its capture ([value]); [kind] selects the field it sets. 26: the Strava
 * screen's upload of an activity (DialogClickListener kind 25) stores its progress in
 * activityStravaUploadResponse.
 */
class StateReducer(val value: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        26 -> (state as StravaSettingsState).copy(activityStravaUploadResponse = async as M2.b_2<*>)
        else -> throw IllegalArgumentException("app.state.StateReducer has no kind $kind")
    }
}
