package app.deeplink

import app.activity.UserStore2

/**
 * Holds the user store and the settings as given.
 */
class UserSettings(
    val userStore: UserStore2,
    val slopesSettings: SlopesSettings) {
    /** The user store, under the name the application reads it by. */
    val store: UserStore2 get() = userStore

    /** The settings, under the name the application reads them by. */
    val settings: SlopesSettings get() = slopesSettings
}
