// More analytics events under the names this package's callers give them (the classes in package
// analytics).
package app.analytics

typealias LoginEvent = analytics.LoginEvent

typealias ViewForecastEvent = analytics.ViewForecastEvent
