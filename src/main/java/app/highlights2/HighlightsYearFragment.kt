package app.highlights2

import android.view.View
import app.highlights.HighlightsDialogFragment
import app.stats2.YearHighlights
import com.airbnb.mvrx.asMavericksArgs

/** The year highlights review: the highlights sheet over the calendar [year]. */
object HighlightsYearFragment {
    const val TAG = "HighlightsDialogFragment"

    /** [anchor] is the screen the sheet opens over; [source] (where it was opened from) goes to the share analytics. */
    fun newInstance(year: Int, @Suppress("UNUSED_PARAMETER") anchor: View?, options: HighlightOptions, source: String?): HighlightsDialogFragment {
        val (start, end) = HighlightsManager.getYearInstants(year)
        return HighlightsDialogFragment().apply {
            arguments = YearHighlights(year, start, end, options.friendIds, source ?: "unknown").asMavericksArgs()
        }
    }
}
