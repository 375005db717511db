// AndroidX findChildViewById (views.LiftMatcher) under the name these callers import from package helpers.
package helpers

typealias LiftMatcher = views.LiftMatcher
