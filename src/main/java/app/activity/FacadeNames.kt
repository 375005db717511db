// The stores the screens reach, under the names this package's callers give them.
package app.activity

typealias TripFacade = com.zalmetix.slopes.data.TripFacade

typealias ResortStore = com.zalmetix.slopes.data.ResortStore

typealias RecordingCellModel = app.activity2.RecordingCellModel

typealias AccessState = app.records.AccessState
