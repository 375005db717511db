package app.observers

/** RxJava's single observer of a result and an error consumer (kind 1) under this name: Na.d_2. */
typealias FlowSubscriber = Na.d_2

/** The same single observer (result consumer, error consumer; kind 1) under the name the offline-maps screens import. */
typealias CallbackObserver = Na.d_2
