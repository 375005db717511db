package app.common

/** The RxJava consumer over a function, under the name the trip editor imports. */
typealias ConsumerAdapter = adapters.ConsumerAdapter
