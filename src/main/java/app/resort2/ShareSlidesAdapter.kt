/*
 * Supplies the share pager's pages for one share card. The page count depends on the card kind,
 * and for season, trip and day cards also on whether they hold any activities.
 * ResortViewModel.shareTypeFor maps each position to a ShareCardType, and that type picks the
 * fragment and its Mavericks arguments.
 */
package app.resort2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.map.data.ResortsShareArgs
import app.map.data.ResortsShareCardFragment
import app.map.data.RunsLiftsShareArgs
import app.map.data.RunsLiftsShareFragment
import app.map.data.TransparentRunsLiftsShareFragment
import app.share.ui.ShareCardType
import app.share.ui2.FriendShareCardFragment
import com.airbnb.mvrx.asMavericksArgs

class ShareSlidesAdapter(private val owner: ShareDialogFragment, fragment: ShareDialogFragment, private val shareSource: ShareCard) : FragmentStateAdapter(fragment) {
    /**
     * For example, a trip card with one activity gets three pages and an empty one gets two, while
     * lifetime cards always get two and friend cards one.
     */
    override fun getItemCount(): Int = when (shareSource) {
        is SeasonCard -> if (shareSource.activities.size > 0) 3 else 2
        is TripCard -> if (shareSource.activities.size > 0) 3 else 2
        is DayCard -> if (shareSource.activities.size > 0) 3 else 2
        is LifetimeCard -> 2
        is FriendCard -> 1
    }

    override fun createFragment(position: Int): Fragment {
        // The page count above and shareTypeFor must agree, because the position alone decides the
        // card type.
        val shareType = ResortViewModel.shareTypeFor(shareSource, position)
        // Neither when expression has an else, so a new card type or card subtype needs a branch
        // here.
        return when (shareType) {
            ShareCardType.DAY_RUNS_LIFTS -> {
                val frag = RunsLiftsShareFragment()
                // Day and overview pages use the same fragment class and differ only in the time
                // scope argument.
                val runsLiftsArgs = RunsLiftsShareArgs(RunsLiftsShareFragment.TimeScope.DAY)
                frag.arguments = runsLiftsArgs.asMavericksArgs()
                frag
            }

            ShareCardType.OVERVIEW_RUNS_LIFTS -> {
                val frag = RunsLiftsShareFragment()
                val runsLiftsArgs = RunsLiftsShareArgs(RunsLiftsShareFragment.TimeScope.OVERVIEW)
                frag.arguments = runsLiftsArgs.asMavericksArgs()
                frag
            }

            // The transparent and friend pages are created without arguments.
            ShareCardType.TRANSPARENT_RUNS_LIFTS -> TransparentRunsLiftsShareFragment()
            ShareCardType.RESORT_PINS -> {
                val frag = ResortsShareCardFragment()
                val contentType = ResortsShareArgs(ResortsShareCardFragment.ResortsShareMode.PIN)
                frag.arguments = contentType.asMavericksArgs()
                frag
            }

            ShareCardType.RESORT_HEATMAP -> {
                val frag = ResortsShareCardFragment()
                val contentType = ResortsShareArgs(ResortsShareCardFragment.ResortsShareMode.HEATMAP)
                frag.arguments = contentType.asMavericksArgs()
                frag
            }

            ShareCardType.FRIEND -> FriendShareCardFragment()
        }
    }
}
