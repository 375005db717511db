package maps

/** What ServiceProviderFactory's last kind builds (the map host), under the name SlopesComponent casts it to. */
typealias RetainedMapHost = app.map3.MapHost
