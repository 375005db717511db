package app.profile

/** CompassDirection's companion (CompassDirection.Companion); no caller uses a member of it. */
class CompassDirectionCompanion
