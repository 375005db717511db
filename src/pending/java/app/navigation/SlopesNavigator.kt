package app.navigation

/** The main screen's navigator (RecordFabController) under the name the premium dialogs inject. */
typealias SlopesNavigator = app.deeplink.RecordFabController
