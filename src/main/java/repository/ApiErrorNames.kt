package repository

// Names the sync code gives the API errors that errors.ApiErrors (app.activity.ApiException.from)
// makes.

/** 410: the activity was deleted on the server (app.activity.ReadyValue). */
typealias ActivityTrashedException = app.activity.ReadyValue

/** 422: the server refused the values sent, with its own message (app.activity.DetailedError). */
typealias ValidationException = app.activity.DetailedError
