// The activity importer under the name the home guide takes it by (ProvidingInjector gives the
// guide its ActivityImporter as mapModule).
package mapdata

typealias MapModule = app.activity.importer.ActivityImporter
