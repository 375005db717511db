package app.deeplink

import android.app.Application

/**
 * The app's settings as the screens and services receive them: the same preferences as
 * [SlopesSettings], which this is.
 */
class AppPreferences(application: Application) : SlopesSettings(application)
