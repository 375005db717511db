package app.activity

/** The offline map regions (what the DI's map repository builds), under the name its users give it. */
typealias MapRepository = OfflineRegionManager
