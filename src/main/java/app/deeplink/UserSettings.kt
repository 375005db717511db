package app.deeplink

import app.activity.UserStore2

/**
 * Holds the user store and the settings as given.
 */
class UserSettings(
    val userStore: UserStore2,
    val slopesSettings: SlopesSettings)
