package app.core

/** The MainActivity-scoped screen navigator under the name the timeline view model takes it by. */
typealias UiCoordinator = app.deeplink.ScreenNavigator
