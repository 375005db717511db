package app.util

/** The coroutine-to-flow helpers under the name some files import them by (the same object as app.util.ui.AppUtils). */
typealias FlowUtils = app.util.ui.AppUtils
