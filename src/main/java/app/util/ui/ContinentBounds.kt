package app.util.ui

/** The window's cached metrics and system-bar insets (screenHeight, topInset, bottomInset) under the name the sheets read them by. */
typealias ContinentBounds = app.altitude.UiHelper
