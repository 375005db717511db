package app.callbacks

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/** RxJava's (2) stock callbacks for a subscription's unused slots. */
object Callbacks {
    /** Reports an error no one handles (RxJava's global error handler). */
    @JvmField val onErrorMissing: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Does nothing on completion. */
    @JvmField val emptyAction: Action = Functions.EMPTY_ACTION

    /** Does nothing ([emptyAction]). */
    @JvmField val NO_OP: Action = Functions.EMPTY_ACTION
}

/** The activity that shows the record button (MainActivity); screens show or hide the button through it. */
interface HomeScreen {
    fun setRecordFabState(visible: Boolean)
}

/** A Single's result and error consumers (observers.CallbackPair) under the name the highlights' render task subscribes with. */
typealias TaskCallbacks = observers.CallbackPair

/**
 * The shared dispatch task under the name the manage-groups row's sheet builds it with: its kind 12
 * is that screen's leave-group question (a ManageGroupsFragment and the group id).
 */
typealias FragmentCallback = app.recording.ui.DispatchTask
