package app.rx.functions

/** RxJava's internal functions (missingErrorHandler, ...) under the name the trip editor imports. */
typealias RxFunctions = functions.RxFunctions
