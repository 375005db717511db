package deeplink

/** The MainActivity-scoped screen navigator under the name MainActivity casts it to. */
typealias UiCoordinator = app.deeplink.RecordFabController
