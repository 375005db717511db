package app.core

/**
 * What MoshiProvider kind 2 builds from the module alone, between the photo cache and the billing
 * manager: the remote config manager (the older component's provideRemoteConfigManager sits in the
 * same place). SlopesComponent creates it once at start, as launch.LaunchTracker.
 */
typealias CoreComponent = app.remoteconfig.RemoteConfigManager
