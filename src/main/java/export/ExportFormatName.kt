// The export file format (app.export.ExportFormat) under the name these callers import from package export.
package export

typealias ExportFormat = app.export.ExportFormat
