package people

import com.zalmetix.slopes.vo.OnlineFriend

/** Taps in a row of people: the add-people pill, or one person's avatar. */
interface PeopleListener {
    fun onAddPeopleClicked()

    fun onPersonClicked(friend: OnlineFriend)
}
