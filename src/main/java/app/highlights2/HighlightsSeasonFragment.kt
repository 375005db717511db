package app.highlights2

import android.view.View
import app.highlights.HighlightsDialogFragment
import app.records.Hemisphere
import app.stats2.SeasonHighlights
import com.airbnb.mvrx.asMavericksArgs
import java.time.LocalDate

/** The season highlights review: the highlights sheet over the season's days [start]..[end]. */
object HighlightsSeasonFragment {
    /** [anchor] is the screen the sheet opens over; [source] (where it was opened from) goes to the share analytics. */
    fun newInstance(
        start: LocalDate,
        end: LocalDate,
        hemisphere: Hemisphere,
        @Suppress("UNUSED_PARAMETER") anchor: View?,
        options: HighlightOptions,
        source: String?,
    ): HighlightsDialogFragment {
        val (startInstant, endInstant) = HighlightsManager.getInstantRange(start, end)
        return HighlightsDialogFragment().apply {
            arguments = SeasonHighlights(start.year, end.year, hemisphere, startInstant, endInstant, options.friendIds, source ?: "unknown")
                .asMavericksArgs()
        }
    }
}
