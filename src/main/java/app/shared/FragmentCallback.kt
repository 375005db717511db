package app.shared

import androidx.navigation.fragment.findNavController
import com.zalmetix.slopes.NavigationFriendsDirections
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.vo.OnlineFriend
import people.PeopleListener

/**
 * The overall summary's callbacks by kind. Kind 18 is the rode-with row's people listener: the add
 * pill opens adding friends, a tapped friend opens the friends screen (the friends' season visits).
 */
class FragmentCallback(private val fragment: OverallSummaryFragment, private val kind: Int) : PeopleListener {

    override fun onAddPeopleClicked() {
        when (kind) {
            18 -> fragment.navController.openAddFriends()
            else -> throw IllegalArgumentException("FragmentCallback has no kind $kind")
        }
    }

    override fun onPersonClicked(friend: OnlineFriend) {
        when (kind) {
            18 -> fragment.findNavController().navigate(NavigationFriendsDirections.actionGlobalNavToFriends())
            else -> throw IllegalArgumentException("FragmentCallback has no kind $kind")
        }
    }
}
