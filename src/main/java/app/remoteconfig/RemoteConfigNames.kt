package app.remoteconfig

/** The remote config manager class, under the name the integrations screen casts to. */
typealias RemoteConfigManagerImpl = RemoteConfigManager
