package settings

/** The app's settings (app.deeplink.SlopesSettings) under the name the onboarding and account screens use. */
typealias SlopesSettings = app.deeplink.SlopesSettings
