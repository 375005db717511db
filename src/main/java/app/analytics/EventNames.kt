// The analytics events under the names this package's callers give them: one class each, in package
// analytics (on the event base AnalyticsManager tracks).
package app.analytics

typealias InviteEvent = analytics.InviteEvent

typealias PurchasedAbandoned = analytics.PurchasedAbandoned

typealias RateInteraction = analytics.RateInteraction

typealias SendBeaconLinkEvent = analytics.SendBeaconLinkEvent

typealias SendFriendLinkEvent = analytics.SendFriendLinkEvent

typealias Share = analytics.Share

typealias SignUpEvent = analytics.SignUpEvent

typealias UrlOpenEvent = analytics.UrlOpenEvent

internal typealias ViewHighlight = analytics.ViewHighlight

internal typealias ViewPremiumBuyEvent = analytics.ViewPremiumBuyEvent

internal typealias ViewPremiumFeaturesEvent = analytics.ViewPremiumFeaturesEvent

typealias SavedRecording = analytics.SavedRecording


typealias BackgroundLocationEvent = analytics.BackgroundLocationSelection

typealias BatteryOptimizationEvent = analytics.BatteryOptimizationSelection

typealias GpsHardwareEvent = analytics.GpsHardwareSelection

typealias PowerSaveEvent = analytics.PowerSaveSelection
