package com.zalmetix.slopes.ui.logbook

import app.bridge2.ViewModel

/** The manual-day form's state, under the name the screen uses. */
typealias CreateManualState = logbook.CreateManualState

/**
 * The manual-day form (CreateManualFragment.viewModel): the pickers' results reach the state
 * through [dispatch] (TimePickerCallback, the date and resort updaters).
 */
class CreateManualViewModel(initialState: CreateManualState) : ViewModel<CreateManualState>(initialState) {

    /** Runs [block] with the current form; [viewBound] is whether the caller's view must still be up. */
    fun viewState(viewBound: Boolean = true, block: (CreateManualState) -> Unit) = runWithState(block)
}

/** The activity type picker's host, under the name the manual-day screen implements. */
typealias ActivityTypePickerHost = app.location.parcel.FeedbackHost

/** The navigator the manual-day screen opens the location editor with. */
typealias SlopesNavigator = app.navigation.SlopesNavigator
