package app.logbook

import android.os.Bundle
import app.callbacks.NavAction
import com.zalmetix.slopes.R

/** The record tab, through the main graph's global action to it; it carries no arguments. */
class ActionNavToRecord : NavAction {
    override val actionId: Int get() = R.id.action_global_record
    override val arguments: Bundle get() = Bundle()
}
