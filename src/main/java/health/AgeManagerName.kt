// The user's age source (app.health.AgeManager) under the name the day summary's view model imports.
package health

typealias AgeManager = app.health.AgeManager
