package highlights

import com.airbnb.mvrx.Async

class HighlightFlagUpdater(val mode: Int) : Function2<Any, Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any, arg2: Any): Any {
        return when (mode) {
            0 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                state.copy(statSummaryBitmap = async)
            }
            else -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                state.copy(statsBitmap = async)
            }
        }
    }

    /**
     * CLEAR_FLAG is mode 0 and writes statSummaryBitmap. SET_FLAG is mode 1 and writes
     * statsBitmap. Each one replaces only its own field.
     */
    companion object {
        @JvmField
        val CLEAR_FLAG = HighlightFlagUpdater(0)

        @JvmField
        val SET_FLAG = HighlightFlagUpdater(1)
    }
}
