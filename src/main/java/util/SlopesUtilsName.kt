// The shared app helpers (app.slopes.util.SlopesUtils) under the name these callers import from package util.
package util

typealias SlopesUtils = app.slopes.util.SlopesUtils
