package coordination

/** What ServiceProvider kind 5 builds (the activity photo cache), under the name SlopesComponent casts it to. */
typealias StateCoordinator = app.photos.ActivityPhotoCache
