// The notification store (the inbox in the database) under the names the DI and the screens cast
// it to: one store, app.activity.NotificationStore.
package app.activity2

typealias NotificationRepository = app.activity.NotificationStore
typealias NotificationActions = app.activity.NotificationStore
