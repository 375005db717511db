package app.bridge2

// Wraps a produced value before it is handed to a state reducer.
class ValueResult(val value: Any?)
