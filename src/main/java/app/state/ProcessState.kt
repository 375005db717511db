package app.state

/** The app process's state as the trackers publish it (foreground or background). */
typealias ProcessState = app.lifecycle.LifecycleTracker.State
