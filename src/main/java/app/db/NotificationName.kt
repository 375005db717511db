// An inbox notification row (app.activity3.Notification2) under the name this package's callers give it.
package app.db

typealias Notification2 = app.activity3.Notification2
