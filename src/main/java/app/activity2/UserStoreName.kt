// The account store under the name this package's callers give it (app.activity.UserStore2, which
// app.activity.UserStore implements).
package app.activity2

typealias UserStore = app.activity.UserStore2
