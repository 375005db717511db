// The user's access (pass and premium state) under the name this package's callers give it.
package com.zalmetix.slopes.vo

/** The user's pass and premium state with their purchase history. */
typealias AccessState = app.records.AccessState
