package account

/** The start code's name for the signed-in user's store (app.activity.UserStore). */
typealias UserStore = app.activity.UserStore
