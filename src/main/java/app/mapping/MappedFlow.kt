// The Rx single as a flow that hands its value on first (rx.MappedFlow), under the name the share sheet imports.
package app.mapping

typealias MappedFlow<T> = rx.MappedFlow<T>
