// The export file format (app.export.ExportFormat) under the name the backup writers use in app.backup2.
package app.backup2

typealias ExportFormat = app.export.ExportFormat
