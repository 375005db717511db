package app.activity

// The user library facade the library, guide and importer screens take: the DI graph builds it as
// a RouteImporter (librarySyncProvider), and its callers cast it back to that.
typealias PreferenceRepository = RouteImporter
typealias PreferenceRepositoryImpl = RouteImporter

/** The same facade as the guide's hide and show actions cast it (runSuspend is its companion's). */
typealias DefaultUserLibraryFacade = RouteImporter
