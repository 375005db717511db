package app.activity

// The user library facade the library, guide and importer screens take: the DI graph builds it as
// a RouteImporter (librarySyncProvider), and its callers cast it back to that.
typealias PreferenceRepository = RouteImporter
typealias PreferenceRepositoryImpl = RouteImporter
