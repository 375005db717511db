package core

/** What ModuleFactory kind 10 builds (the log manager), under the name SlopesComponent casts it to. */
typealias AppInitializer = app.deeplink.LogManager
