package app.inject

/** The component's module (app.injection.AppModule) under the name this package's factories take. */
typealias AppModule = app.injection.AppModule
