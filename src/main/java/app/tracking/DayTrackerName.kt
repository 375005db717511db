// The day-change tracker under the name the logbook's view model gives it.
package app.tracking

import io.reactivex.subjects.PublishSubject

typealias DayTracker = util.DayTracker

/** Emits once each time the calendar day changes (the tracker's changed subject). */
val DayTracker.dayChanges: PublishSubject<Unit>
    get() = changedSubject
