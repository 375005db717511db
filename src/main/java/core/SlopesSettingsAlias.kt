package core

/** The app's settings (app.deeplink.SlopesSettings) under the name the start code uses. */
typealias SlopesSettings = app.deeplink.SlopesSettings
