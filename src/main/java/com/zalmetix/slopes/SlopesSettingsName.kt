package com.zalmetix.slopes

/**
 * The app's settings (app.deeplink.SlopesSettings, which took over the members only this package's
 * first-commit copy had; that copy waits in src/pending/twins) under the name the logbook, trip,
 * health and screenshot classes import.
 */
typealias SlopesSettings = app.deeplink.SlopesSettings
