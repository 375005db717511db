package app.friendshare

import app.flow.suspend.withState
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.share.epoxy.ShareIxdaRiaStatItem_

/**
 * The friend card's rows: for each stat type, the user's value against the selected friend's
 * (none while the source has no versus stats or no stat of the user's).
 */
class ActivityController(private val fragment: FriendShareCardFragment) : EpoxyController() {
    override fun buildModels() {
        val state = withState(fragment.shareViewModel) { it }
        val stats = state.source.versusStatTypesOrNull() ?: return
        stats.stats.forEach { (type, list) ->
            val self = list.firstOrNull { it.isSelf } ?: return@forEach
            val friend = list.firstOrNull { it.friendId == state.selectedFriendId }
            add(ShareIxdaRiaStatItem_()
                .id(type.name)
                .statType(type)
                .firstValue(self.value)
                .secondValue(friend?.value)
                .metricType(fragment.slopesSettings.metricType))
        }
    }
}
