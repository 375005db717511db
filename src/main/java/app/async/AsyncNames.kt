// The suspend-body runner (AsyncRunner: a suspend block as an Rx Single) under the name the share
// helpers import.
package app.async

typealias GeoUtils = AsyncRunner
