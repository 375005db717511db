package app.startup

/** A started coroutine's job (what the library item screen cancels when it loads another item). */
typealias CancellableContinuation2 = kotlinx.coroutines.Job
