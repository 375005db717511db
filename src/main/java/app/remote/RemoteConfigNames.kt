// The remote config manager under the name the logbook's view model casts it to.
package app.remote

typealias RemoteConfigManagerImpl = app.remoteconfig.RemoteConfigManager

/** Emits each time the remote config is updated (the manager's updates subject). */
val RemoteConfigManagerImpl.configChanges
    get() = updates
