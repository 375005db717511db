// The stores under the names this package's callers give them.
package repository

/** The account store's implementation (app.activity.UserStore). */
typealias UserStoreImpl = app.activity.UserStore

/** The activity store (the notes of a finished recording are written through it). */
typealias ActivityRepositoryImpl = app.activity.ActivityFacade
