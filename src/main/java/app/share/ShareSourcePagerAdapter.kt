/*
 * Turns a share source into the share sheet's pages. getItemCount sets how many positions each
 * kind of source has, and createFragment asks ShareViewModel.toShareTarget for the card type at
 * each position, so the two must agree.
 */
package app.share

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.flow.suspend.toBundle
import app.friendshare.FriendShareCardFragment
import app.map.share.ResortsShareArgs
import app.map.share.ResortsShareCardFragment
import app.map.share.RunsLiftsShareArgs
import app.map.share.RunsLiftsShareCardFragment
import app.map.share.TransparentRunsLiftsShareCardFragment
import app.sharecard.CardType

/**
 * The share sheet's cards for [source], one page each in ShareViewModel.toShareTarget's order, as
 * child fragments of [fragment] living as long as [owner].
 */
class ShareSourcePagerAdapter(fragment: Fragment, owner: LifecycleOwner, private val source: ShareCard) :
    FragmentStateAdapter(fragment.childFragmentManager, owner.lifecycle) {

    /**
     * A lifetime summary gets two pages, a friend comparison one, and a season, trip or day three.
     */
    override fun getItemCount(): Int = when (source) {
        is LifetimeSummary -> 2
        is IxdaRia -> 1
        is Season, is Trip, is DaySummary -> 3
    }

    /**
     * Each call builds a new fragment. One fragment class can serve several card types, told apart
     * by the scope or share type in its arguments bundle.
     */
    override fun createFragment(position: Int): Fragment = when (ShareViewModel.toShareTarget(source, position)) {
        CardType.OVERVIEW_RUNS_LIFTS -> RunsLiftsShareCardFragment().apply {
            arguments = RunsLiftsShareArgs(RunsLiftsShareCardFragment.ShareScope.OVERVIEW).toBundle()
        }
        CardType.DAY_RUNS_LIFTS -> RunsLiftsShareCardFragment().apply {
            arguments = RunsLiftsShareArgs(RunsLiftsShareCardFragment.ShareScope.DAY).toBundle()
        }
        // The transparent card is given no arguments.
        CardType.TRANSPARENT_RUNS_LIFTS -> TransparentRunsLiftsShareCardFragment()
        CardType.RESORT_PINS -> ResortsShareCardFragment().apply {
            arguments = ResortsShareArgs(ResortsShareCardFragment.ShareType.PIN).toBundle()
        }
        CardType.RESORT_HEATMAP -> ResortsShareCardFragment().apply {
            arguments = ResortsShareArgs(ResortsShareCardFragment.ShareType.HEATMAP).toBundle()
        }
        CardType.FRIEND -> FriendShareCardFragment()
    }
}
