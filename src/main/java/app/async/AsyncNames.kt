// The suspend-body runner (AsyncRunner: a suspend block as an Rx Single) under the name the share
// helpers import.
package app.async

typealias GeoUtils = AsyncRunner

/** The same runner under the name the offline-maps prompts import. */
typealias SingleLaunchers = AsyncRunner
