package app.lifecycle

/** A change of the app's foreground state, as LifecycleTracker.state emits it. */
typealias LifecycleEvent = LifecycleTracker.State
