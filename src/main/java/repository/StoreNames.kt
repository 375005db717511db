// The stores under the names this package's callers give them.
package repository

/** The account store's implementation (app.activity.UserStore). */
typealias UserStoreImpl = app.activity.UserStore
