package app.guide

import app.highlights.HighlightsDialogFragment
import app.highlights.HighlightsState

/** Several state reducers, comparators and an animator factory, picked by [case]. */
class StateReducer(val case: Int) : (Any?, Any?) -> Any? {

    /**
     * Each case casts both arguments to fixed types, so a mismatched pair throws
     * ClassCastException. The reducer cases return a copied state and leave the input untouched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (case) {
            3 -> {
                val state = first as GuideState
                val async = second as M2.b_2<*>
                val companion = GuideHomeViewModel.companion
                return state.copy(popularResorts = async)
            }

            8 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(customTimeOnRunsBitmap = async)
            }

            9 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(highlightBestStats = async)
            }

            10 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(highlightSocial = async)
            }

            12 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(highlightYourWorld = async)
            }

            13 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(welcomeSnapshot = async)
            }

            14 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(timeOnLifts = async)
            }

            15 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(biggestStreak = async)
            }

            16 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(streakSnapshot = async)
            }

            else -> throw IllegalArgumentException("StateReducer case $case is not in the build")
        }
    }
}
