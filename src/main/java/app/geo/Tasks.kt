// Turf's measures under the name app.library.ParsedFeature imports.
package app.geo

internal typealias Tasks = app.profile.Tasks
