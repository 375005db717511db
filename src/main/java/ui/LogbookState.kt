package ui

/** The activity that hosts the tab screens (the main activity); fragments keep it while attached. */
interface LogbookState
