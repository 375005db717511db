// The app's settings under the name the map screens import from package app: the injectors fill
// their slopesSettings field with app.deeplink.AppPreferences.
package app

typealias SlopesSettings = app.deeplink.AppPreferences
