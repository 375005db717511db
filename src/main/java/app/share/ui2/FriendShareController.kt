package app.share.ui2

import app.bridge2.ViewModelUtils
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.share.epoxy.ShareIxdaRiaStatItem_

/**
 * The friend card's rows by kind: 0 gives, for each stat type, the user's value against the
 * selected friend's (no rows while the source has no versus stats or no stat of the user's).
 */
class FriendShareController(private val kind: Int, private val fragment: FriendShareCardFragment) : EpoxyController() {
    override fun buildModels() {
        if (kind != 0) throw IllegalArgumentException("FriendShareController has no kind $kind")
        val state = ViewModelUtils.withState(fragment.shareViewModel) { it }
        val stats = state.source.versusStatTypes ?: return
        stats.stats.forEach { (type, list) ->
            val self = list.firstOrNull { it.isSelf } ?: return@forEach
            val friend = list.firstOrNull { it.friendId == state.selectedFriendId }
            add(ShareIxdaRiaStatItem_().id(type.name).statType(type).firstValue(self.value).secondValue(friend?.value)
                .metricType(fragment.settings.metricType))
        }
    }
}
