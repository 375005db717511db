// The lift table's lift type under the name this package's callers give it.
package app.model

typealias LiftType = app.records.LiftType
