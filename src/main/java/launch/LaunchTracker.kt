package launch

/** What MoshiProvider kind 2 builds (CoreComponent), under the name SlopesComponent casts it to. */
typealias LaunchTracker = app.core.CoreComponent
