// The app's stores under the names this package's callers give them.
package store

typealias NotificationStore = app.activity.NotificationStore
