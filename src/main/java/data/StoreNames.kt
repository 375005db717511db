// The resort store, notification store and settings under the names their callers import from package data.
package data

typealias ResortStore = com.zalmetix.slopes.data.ResortStore
typealias NotificationStore = app.activity.NotificationStore
typealias SlopesSettings = app.deeplink.SlopesSettings
