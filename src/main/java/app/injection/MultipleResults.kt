package app.injection

/** ManagerProvider2 (the DAO and preference bindings) under the name some factories cast it to. */
typealias MultipleResults = ManagerProvider2
