// The attribution handler's store under the name app.attribution imports it by.
package app.tasks

/** The measurement (attribution) API the attribution handler registers sources and triggers with. */
typealias ActivityClassifier = app.measurement.MeasurementManager
