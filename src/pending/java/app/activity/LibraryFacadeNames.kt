package app.activity

/** The user library facade (the DI's library sync, which ServiceProvider kind 10 builds as a RouteImporter), under the names its users give it. */
typealias PreferenceRepository = RouteImporter
typealias PreferenceRepositoryImpl = RouteImporter
