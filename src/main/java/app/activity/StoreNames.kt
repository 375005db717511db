// The activity store under the name this package's sync jobs give it (see SyncStores.kt).
package app.activity

typealias ActivityStore = ActivityFilter
