// The user library store DI builds for the library's StoreHolder provider (DataSourceProvider id 2:
// app.activity.UserMapRepository), under the name the library view model casts it to.
package app.store

typealias StoreHolderImpl = app.activity.UserMapRepository
