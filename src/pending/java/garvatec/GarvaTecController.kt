package garvatec

/** The route crop screen's render step (GarvaTecStateHandler), under the name the fragment keeps it by. */
typealias GarvaTecController = app.garvatec.GarvaTecStateHandler
