package app.core

/** The app settings under the name the logbook view models import. */
typealias SlopesSettings = app.deeplink.SlopesSettings
