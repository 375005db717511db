// The map settings provider under the name the library list imports: the injector fills its
// mapSettingsProvider field with app.activity.importer.ActivityImporter.
package mapsettings

typealias MapSettingsProvider = app.activity.importer.ActivityImporter
