package app.util7

/** The application's resources as ServiceFactory kind 24 wraps them: the same class as ResourceStrings. */
typealias ResourcesProvider = ResourceStrings
