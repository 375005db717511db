// The access model (pass and premium state, app.feedback.PassStatusManager) under the name the
// view models import from package access (as app.access.AccessController).
package access

typealias AccessController = app.feedback.PassStatusManager
