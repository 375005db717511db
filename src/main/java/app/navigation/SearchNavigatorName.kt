package app.navigation

/** The screen navigator, under the name the places search dialog takes it by. */
typealias SearchNavigator = app.deeplink.ScreenNavigator
