// The analytics manager (package analytics) under this package's names: AnalyticsTracker is what the
// record screen, the share helpers and the injectors of the other version call the same object.
package app.analytics

typealias AnalyticsManager = analytics.AnalyticsManager

typealias AnalyticsTracker = analytics.AnalyticsManager

/** The name the share cards of the other version (app.share.ui.ShareCardBaseFragment) give it. */
typealias Analytics = analytics.AnalyticsManager
