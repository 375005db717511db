// The Google sign-in result under the name this package's AttemptRegister gives its parent.
package app.activity2

/** What a Google sign-in answered (AttemptRegister: register with the token). */
typealias FragmentHost = app.activity.AbstractSink
