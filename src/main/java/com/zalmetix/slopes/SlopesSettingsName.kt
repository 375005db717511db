package com.zalmetix.slopes

/**
 * The app's settings (app.deeplink.SlopesSettings) under the name the logbook, trip,
 * health and screenshot classes import.
 */
typealias SlopesSettings = app.deeplink.SlopesSettings
