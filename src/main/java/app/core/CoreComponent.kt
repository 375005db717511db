package app.core

/**
 * What MoshiProvider kind 2 builds. SlopesComponent creates it once at start (as
 * launch.LaunchTracker); nothing in the tree reads it after that.
 */
class CoreComponent
