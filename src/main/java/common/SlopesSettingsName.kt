package common

/** The app's preferences under the name the onboarding screens inject them by. */
typealias SlopesSettings = app.deeplink.AppPreferences
