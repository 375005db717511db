package app.inject

/**
 * The component's DAO and preference bindings (app.injection.ManagerProvider2) under the name
 * QueriesProvider and ResortRepositoryProvider take them by.
 */
typealias ActivityContext = app.injection.ManagerProvider2
