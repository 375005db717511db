// The analytics manager (package analytics) under this package's name.
package app.analytics

typealias AnalyticsManager = analytics.AnalyticsManager
