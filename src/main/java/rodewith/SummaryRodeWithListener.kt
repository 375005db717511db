package rodewith

import android.view.View

/** A friend tapped in the day summary's rode-with card: the tapped [view], the friend's id and name. */
interface SummaryRodeWithListener {
    fun onFriendsSelected(view: View, friendId: String, friendName: String)
}
