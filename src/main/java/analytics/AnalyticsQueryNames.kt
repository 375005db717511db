package analytics

/** The activity queries the DI gives AnalyticsManager (ManagerProvider builds it with ActivityQueries2). */
typealias ActivityTracker = app.db.ActivityQueries2

/** The action queries the DI gives AnalyticsManager (ManagerProvider builds it with ActionQueries). */
typealias ActionDispatcher = app.db.ActionQueries

/** The analytics manager under the name the day summary screen gives it. */
typealias AnalyticsTracker = AnalyticsManager
