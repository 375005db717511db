package app.highlights

import android.graphics.Bitmap

/** Puts the picked [bitmap] into the highlights state: slot 1 is the time-on-runs screen's, 0 the biggest day's. */
class ScreenBitmap(val bitmap: Bitmap?, val slot: Int) : (HighlightsState) -> HighlightsState {
    override fun invoke(state: HighlightsState): HighlightsState =
        if (slot == 1) state.copy(customTimeOnRunsBitmap = bitmap) else state.copy(customBiggestDayBitmap = bitmap)
}
