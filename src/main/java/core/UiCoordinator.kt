package core

/** The MainActivity-scoped screen navigator under the name the summary view model takes it by. */
typealias UiCoordinator = app.deeplink.RecordFabController
