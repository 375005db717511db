// The lift table's lift type under the name the row constructors give it.
package model

typealias LiftType = app.records.LiftType
