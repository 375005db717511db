package di

/** The module SlopesApplication builds its component with. */
typealias SlopesModule = app.injection.AppModule
