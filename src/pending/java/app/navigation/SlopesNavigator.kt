package app.navigation

/** The main screen's navigator (RecordFabController) under the name the premium dialogs inject. */
typealias SlopesNavigator = app.deeplink.RecordFabController

/** The screen navigator, as the places search dialog holds it. */
typealias SearchNavigator = app.deeplink.ScreenNavigator
