// More analytics events under the names this package's callers give them (the classes in package
// analytics); their first-commit copies wait in src/pending/twins.
package app.analytics

typealias LoginEvent = analytics.LoginEvent

typealias ViewForecastEvent = analytics.ViewForecastEvent
