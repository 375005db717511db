// A trip with its friends under the name this package's callers give it.
package app.activity2

/** A trip together with the friends registered on it (the trip list's rows). */
typealias TripMapper = app.activity.TripWithFriends
