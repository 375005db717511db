/*
 * Turns carousel scroll events and avatar-list state into UI updates for the run comparison
 * screen. CompareRunsCallback is invoked with a ViewPager2 scroll state: on idle it schedules a
 * delayed settle notification on the carousel adapter's handler, and on drag it cancels that
 * notification and resets playback on every cached page. CompareAvatarsBuilder adds one Epoxy
 * avatar item for the logged-in user and one per friend, once the friend list has loaded. Both
 * share the fragment's pendingRefresh flag and the adapter's handler, so each idle or drag event
 * first clears anything already queued there.
 */
package app.dispatch2

import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.bridge2.withState
import app.db.Friend
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.compare.CarouselPagerAdapter
import com.zalmetix.slopes.ui.logbook.compare.CompareAvatarItem_
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment

class CompareRunsCallback(val fragment: CompareRunsFragment): (Int, ViewPager2?) -> Unit {
    override operator fun invoke(scrollState: Int, pager: ViewPager2?) {
        val adapter = pager?.adapter
        val pagerAdapter = adapter as? CarouselPagerAdapter
        when (scrollState) {
            // Posted with a delay so brief pauses between swipes do not settle a page; removing
            // every queued callback first means only the most recent idle event reaches
            // onPageSettled, e.g. two idles 300 ms apart produce a single settle.
            ViewPager2.SCROLL_STATE_IDLE -> {
                if (pagerAdapter != null) {
                    val currentItem = pager.currentItem
                    val delayed = fragment.pendingRefresh
                    val handler = pagerAdapter.mainHandler
                    handler.removeCallbacksAndMessages(null)
                    // A pending refresh stretches the wait from 500 ms to 750 ms; the flag is
                    // cleared just below, so it affects only this one idle event.
                    val delay = if (delayed) 750L else 500L
                    handler.postDelayed({ pagerAdapter.onPageSettled(currentItem) }, delay)
                }
                fragment.pendingRefresh = false
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                if (pagerAdapter != null) {
                    // Cancels a settle still queued by an earlier idle event so it cannot fire in
                    // the middle of a drag.
                    pagerAdapter.mainHandler.removeCallbacksAndMessages(null)
                    for (i in 0 until pagerAdapter.pageCount) {
                        val ref = pagerAdapter.fragmentRefs[i]
                        // A reference may be empty or hold nothing for this page, in which case
                        // the page is skipped.
                        val frag = ref?.get()
                        frag?.let {
                            it.mapReady = false
                            it.stopPlaybackTimer()
                            // Playback state and the play button are reset only for pages whose
                            // view exists; Long.MIN_VALUE marks the position as unset, so the next
                            // CompareStateRenderer pass moves it to the start of the span.
                            if (it.view != null) {
                                it.viewModel.dispatch { copy(playbackMode = StoppedState) }
                                it.updatePlayButton(PausedState, true)
                                it.lastPlayedTime = Long.MIN_VALUE
                                withState(it.viewModel, CompareStateHandler(it))
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}

class CompareAvatarsBuilder(val fragment: CompareRunsFragment) : (EpoxyController, CompareRunsState) -> Unit {
    override fun invoke(p1: EpoxyController, p2: CompareRunsState) {
        val friends = p2.friends
        // Nothing is added until the friend list is a Success, so the avatar row stays empty while
        // it loads or after it fails.
        if (friends is Success) {
            val prev = p2.user
            if (prev.isLoggedIn) {
                val item = CompareAvatarItem_()
                item.id("logged-in")
                val name = fragment.requireContext().getString(R.string.compare_runs_you)
                val shortName = fragment.requireContext().getString(R.string.compare_runs_you)
                val icon = Friend(prev.id, name, shortName, prev.avatarUrl, prev.hasPremium)
                item.friend(icon)
                item.loading(false)
                item.alpha(1.0f)
                // The logged-in user's item passes 0 to its click listener and each friend's item
                // passes 1.
                item.clickListener(CompareAvatarClickListener(fragment, 0))
                p1.add(item)
            }

            friends()?.forEach {

                val flag = p2.friendLocationData
                val loading = flag is Loading
                // Fade potential friends
                val teritary = flag()?.get(it.id)
                val mnValue = teritary?.activities
                val hasActivity = !mnValue.isNullOrEmpty()
                // Friends with no recorded activities are drawn at half opacity, but everyone is
                // fully opaque while location data is still loading, e.g. loading with no
                // activities gives 1.0 and loaded with none gives 0.5.
                val alpha = if (hasActivity || loading) 1.0f else 0.5f

                // Only friends with at least one activity get a click listener; for the rest it is
                // null, which is also the case while location data is loading.
                val listener = if (hasActivity) {
                    CompareAvatarClickListener(fragment, 1)
                } else {
                    null
                }

                val item = CompareAvatarItem_()
                item.id(it.id)
                item.friend(it)
                item.loading(loading)
                item.alpha(alpha)
                item.clickListener(listener)

                p1.add(item)
            }
        }

    }
}
