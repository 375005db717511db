/*
 * Forwards a map offset and animation flag to the fragment's map host, updating its BaseMapEntry
 * when one is present.
 */
package app.ixdaria

import app.map3.BaseMapEntry
import com.zalmetix.slopes.ui.friends.FriendsFragment

class FriendsMapCallback(
    private val fragment: FriendsFragment
) : (Double, Boolean) -> Unit {

    override fun invoke(offset: Double, animated: Boolean) {
        fragment.mapHost.find(BaseMapEntry::class.java)?.update(offset, animated)
    }
}
