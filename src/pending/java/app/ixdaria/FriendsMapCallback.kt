package app.ixdaria

import app.slopes.map.GoogleMapController
import com.zalmetix.slopes.ui.friends.FriendsFragment

class FriendsMapCallback(
    private val fragment: FriendsFragment
) : (Double, Boolean) -> Unit {

    override fun invoke(offset: Double, animated: Boolean) {
        // Does nothing when the map host has no Google map controller.
        fragment.mapHost.find(GoogleMapController::class.java)?.update(offset, animated)
    }
}
