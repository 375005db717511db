/*
 * Turns pager events and compare-screen state into UI actions for the run comparison screen,
 * choosing its behaviour by caseId. Case 0 receives an Int and a ViewPager2. For 0 it schedules
 * one delayed scroll back to the current page on the adapter's main handler. For 1 it stops
 * playback on every map page still held and refits each one through CompareRunsStateLambda case 0.
 * Every other case fills an EpoxyController with avatar models from a CompareRunsState. Case 0
 * reads the fragment's smoothScroll flag and clears it after use.
 */
package app.logbook.edit

import androidx.viewpager2.widget.ViewPager2
import app.activity3.Friend
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.flow.suspend.ViewModelUtils
import app.pager.ScrollToPageRunnable
import app.sync2.FriendLocationData
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.logbook.compare.CompareAvatarItem_
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsPagerAdapter
import java.lang.ref.WeakReference

class CompareRunsControllerLambda(val fragment: CompareRunsFragment, val caseId: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (caseId) {
            0 -> {
                val intValue = first as Int
                val pager = second as ViewPager2?

                val adapter = pager?.adapter
                val d_ = adapter as? CompareRunsPagerAdapter

                // Only 0 and 1 do anything; any other value leaves the pager and the flag
                // untouched.
                if (intValue != 0) {
                    if (intValue == 1 && d_ != null) {
                        // Pending scroll callbacks are dropped first, so a scroll posted earlier
                        // cannot fire after the pages have been reset.
                        d_.mainHandler.removeCallbacksAndMessages(null)
                        val j1 = d_.itemCount
                        for (i1 in 0 until j1) {
                            // A page whose fragment has been collected, or was never created, has
                            // no live reference and is skipped.
                            val reference = d_.fragmentRefs[i1] as WeakReference<*>?
                            if (reference != null) {
                                val c_ = reference.get() as CompareRunMapFragment?
                                if (c_ != null) {
                                    c_.isUserVisible = false
                                    c_.hideMapOverlays()

                                    // Only pages that are still attached get their view model and
                                    // playback reset.
                                    if (c_.parentFragment != null) {
                                        val x_ = c_.viewModel14
                                        x_.dispatch(StateFunction(ContainsAllFilter, 0))
                                        c_.updatePlayButton(LoadingStateMarker, true)
                                        // Long.MIN_VALUE is the marker that makes
                                        // CompareRunsStateLambda case 2 set the playback position
                                        // and bounds again from the selected item's start and end.
                                        c_.playbackPosition = Long.MIN_VALUE
                                        ViewModelUtils.collect(c_.viewModel14, CompareRunsStateLambda(c_, 0))
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (d_ != null) {
                        // A non-null adapter could only have come from a non-null pager, so the !!
                        // cannot fail here.
                        val currentItem = pager!!.currentItem
                        val smooth = fragment.smoothScroll
                        val handler = d_.mainHandler
                        handler.removeCallbacksAndMessages(null)
                        // With smoothScroll set the scroll waits 750 ms, otherwise 500 ms;
                        // clearing the handler first keeps at most one scroll pending.
                        val delay = if (smooth) 750L else 500L
                        handler.postDelayed(ScrollToPageRunnable(d_, currentItem, 6), delay)
                    }
                    // The flag is cleared even without a compare adapter, so it only ever affects
                    // the next 0 event.
                    fragment.smoothScroll = false
                }
                Unit
            }
            else -> {
                val x_ = first as EpoxyController
                val state = second as CompareRunsState

                val friendsState = state.friends
                // Nothing is added until the friends list has loaded.
                if (friendsState is Success<*>) {
                    val user = state.user
                    if (user.isLoggedIn) {
                        // The logged-in user comes first under the fixed id "logged-in" and always
                        // gets the case 0 click listener, at full opacity and unselected.
                        val item = CompareAvatarItem_()
                        item.id("logged-in")
                        val a1 = user.id
                        val string = fragment.resources.getString(2132019468)
                        val string1 = fragment.resources.getString(2132019468)
                        val c = user.avatarUrl
                        val h = user.hasPremium
                        val friend = Friend(a1, string, string1, c, h)
                        item.friend(friend)
                        item.selected(false)
                        item.alpha(1.0f)
                        val listener = CompareAvatarClickListener(fragment, 0)
                        item.onClickListener(listener)
                        x_.add(item)
                    }

                    for (f0 in friendsState.value as List<Friend>) {
                        // z is true while friend location data is still loading, and that same
                        // flag drives the selected state below.
                        val j1 = state.friendLocationData
                        val z = j1 is Loading<*>
                        val z1 = if (j1 is Success<*>) {
                            // A friend with no entry in the location map, or with a null or empty
                            // activity list, counts as having no activities.
                            val b_ = (j1.value as Map<String, FriendLocationData>)[f0.id]
                            val c = b_?.activities
                            c != null && c.isNotEmpty()
                        } else false

                        // Friends without activities are dimmed unless still loading
                        val alpha = if (!z1 && !z) 0.5f else 1.0f
                        // Only friends with activities can be clicked. For example, when the data
                        // has loaded and a friend has no activities, the avatar is drawn at 0.5
                        // and gets no listener.
                        val clickListener = if (z1) {
                            CompareAvatarClickListener(fragment, 1)
                        } else {
                            null
                        }

                        val item = CompareAvatarItem_()
                        item.id(f0.id)
                        item.friend(f0)
                        item.selected(z)
                        item.alpha(alpha)
                        item.onClickListener(clickListener)
                        x_.add(item)
                    }
                }
                Unit
            }
        }
    }
}
