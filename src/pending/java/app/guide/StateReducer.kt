package app.guide

import app.highlights.HighlightsDialogFragment
import app.highlights.HighlightsState
import com.zalmetix.slopes.db.Resort

/** Several state reducers, comparators and an animator factory, picked by [case]. */
class StateReducer(val case: Int) : (Any?, Any?) -> Any? {

    /**
     * Cases 8 to 16 keep the snapshot of one highlights screen (the screen its caller registers with
     * that case: 8 stat summary, 9 winter headquarters, 10 streak, 12 time on runs, 13 welcome,
     * 14 best stats, 15 time on lifts, 16 social). Each case casts both arguments to fixed types, so a mismatched pair throws
     * ClassCastException. The reducer cases return a copied state and leave the input untouched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (case) {
            3 -> {
                val state = first as GuideState
                val async = second as M2.b_2<List<Resort>>
                val companion = GuideHomeViewModel.Companion
                return state.copy(popularResorts = async)
            }

            8 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(statSummaryBitmap = async)
            }

            9 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(winterHeadquartersBitmap = async)
            }

            10 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(streakBitmap = async)
            }

            12 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(timeOnRunsBitmap = async)
            }

            13 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(welcomeBitmap = async)
            }

            14 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(bestStatsBitmap = async)
            }

            15 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(timeOnLiftsBitmap = async)
            }

            16 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val companion = HighlightsDialogFragment.Companion
                return state.copy(socialBitmap = async)
            }

            else -> throw IllegalArgumentException("StateReducer case $case is not in the build")
        }
    }
}
