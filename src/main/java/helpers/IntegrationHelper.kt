package helpers

/**
 * The integration screens' helper (Garmin, Strava): the injector fills it with the app's
 * preferences (SwitchingProvider: `integrationHelper = appPreferencesProvider.get()`).
 */
typealias IntegrationHelper = app.deeplink.AppPreferences
