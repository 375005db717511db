package logbook

/**
 * The logbook's sync work listeners (SyncManager's stateListeners and completionListeners) under
 * the name LogbookViewModel builds them by.
 */
typealias SyncListener = WorkInfoObserver
