// Mavericks' Uninitialized (an Async value not loaded yet) under the name these callers import from package flow.
package flow

typealias Uninitialized = com.airbnb.mvrx.Uninitialized
