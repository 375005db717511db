package app.ui.shared

import logbook.LogbookState

/**
 * Sets one flag of the logbook state to [value]: kind 7 whether today is in the event banner's
 * window, kind 8 whether a highlights popup was already shown.
 */
class BooleanStateReducer(val kind: Int, val value: Boolean) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        7 -> (state as LogbookState).copy(isInInsta360BannerWindow = value)
        8 -> (state as LogbookState).copy(hasShownHighlightsPopup = value)
        else -> throw IllegalArgumentException("BooleanStateReducer kind $kind")
    }
}
