// The map item exporter under the name the map screens import: the injectors fill the screens'
// mapItemExporter field with app.recording.RegistryHelper (its export role).
package export

typealias MapItemExporter = app.recording.RegistryHelper
