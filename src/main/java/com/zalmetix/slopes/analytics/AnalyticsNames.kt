// The analytics manager and events under the names this package's callers give them (package analytics).
package com.zalmetix.slopes.analytics

typealias AnalyticsManager = analytics.AnalyticsManager

internal typealias ViewPremiumFeaturesEvent = analytics.ViewPremiumFeaturesEvent
