package app.settings

/** The app's settings (app.deeplink.SlopesSettings) under the name the integrations and library screens use. */
typealias SlopesSettings = app.deeplink.SlopesSettings
