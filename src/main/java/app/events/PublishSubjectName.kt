package app.events

/** A hot stream its owner publishes to, under the name the location filter gives it. */
typealias PublishSubject<T> = EventSubject<T>
