// The driving detector's state (app.driving.DrivingState) under the name these callers import from package driving.
package driving

typealias DrivingState = app.driving.DrivingState
