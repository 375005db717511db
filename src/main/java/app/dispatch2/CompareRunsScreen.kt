package app.dispatch2

import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.Success
import app.bridge2.ViewModelUtils
import app.export.SwitchLambda
import app.timeline.TimelineItems
import app.ui.base.stateController
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.ui.logbook.compare.CarouselPagerAdapter
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment.CarouselPosition
import com.zalmetix.slopes.ui.logbook.compare.bottomPager
import com.zalmetix.slopes.ui.logbook.compare.recycler
import com.zalmetix.slopes.ui.logbook.compare.topPager
import com.zalmetix.slopes.ui.widget.AvatarImageView

/** A compare pager's scroll states go to the screen's pager callback; kind 1 is the top pager, 0 the bottom. */
class CompareRunsPageCallback(val fragment: CompareRunsFragment, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        val binding = fragment.binding as FragmentCompareRunsBinding? ?: return
        fragment.pagerCallback(state, if (kind == 1) binding.topPager else binding.bottomPager)
    }
}

/** The compare screen's avatar list controller (kind 9): built from the state by CompareAvatarsBuilder. */
class ControllerInitializer(val kind: Int, val fragment: CompareRunsFragment) : () -> EpoxyController {
    override fun invoke(): EpoxyController = when (kind) {
        9 -> stateController(fragment, fragment.viewModel) { state -> CompareAvatarsBuilder(fragment)(this, state) }
        else -> throw IllegalArgumentException("ControllerInitializer has no kind $kind")
    }
}

/**
 * The compare screen's render: the carousels get their adapters once their data is in (the bottom
 * one starts at the compare run that overlaps the top run), the avatars show both users, and a
 * compare friend named in the args is applied once friends and their locations are loaded.
 */
class CompareRunsRenderer(val kind: Int, val fragment: CompareRunsFragment) : (CompareRunsState) -> Unit {
    override fun invoke(state: CompareRunsState) {
        val compareTimelineData = state.compareTimelineData
        (fragment.binding as FragmentCompareRunsBinding?)?.let { binding ->
            val top = binding.topPager
            val bottom = binding.bottomPager
            (state.mapData as? Success)?.invoke()?.also { mapData ->
                if (top.adapter == null) {
                    top.adapter = CarouselPagerAdapter(fragment, mapData.mappableActions.size, CarouselPosition.TOP)
                    fragment.scrollPagerToPosition(state.startItemIndex, top, false)
                }
            }
            val compareMapData = state.compareMapData
            if (compareMapData is Success && compareTimelineData is Success && bottom.adapter == null) {
                bottom.adapter = CarouselPagerAdapter(fragment, compareMapData().mappableActions.size, CarouselPosition.BOTTOM)
                // Try to match time on hill: the first compare span overlapping the top span, else the first.
                val spans = TimelineItems.spans((state.timelineData as? Success)?.invoke()?.timelineItems.orEmpty())
                val index = spans.getOrNull(state.topItemIndex)?.let { span ->
                    maxOf(0, TimelineItems.spans(compareTimelineData().timelineItems).indexOfFirst {
                        it.startMillis <= span.endMillis && it.endMillis >= span.startMillis
                    })
                } ?: 0
                fragment.scrollPagerToPosition(index, bottom, true)
                val compareUser = state.compareUser
                binding.secondAvatarImage.loadAvatar(compareUser.avatarUrl, compareUser.initials, compareUser.hasPremium, AvatarImageView.Accessory.PREMIUM_STATUS)
            }
            binding.recycler.requestModelBuild()
            val user = state.user
            // A blank id means no user is loaded yet, so the avatar is left as it is.
            if (user.id.isNotBlank()) {
                binding.avatarImage.loadAvatar(user.avatarUrl, user.initials, user.hasPremium, AvatarImageView.Accessory.PREMIUM_STATUS)
            }
        }
        val friends = state.friends
        val locations = state.friendLocationData
        if (friends is Success && locations is Success) {
            val viewModel = fragment.viewModel
            // Read and cleared in one step, so it is applied at most once.
            val sourceId = viewModel.sourceId.also { viewModel.sourceId = null } ?: return
            val friend = friends().firstOrNull { it.id == sourceId }
            if (friend != null && locations()[sourceId]?.activities?.isNotEmpty() == true) {
                ViewModelUtils.dispatchAction(viewModel, SwitchLambda(6, friend, fragment))
            }
        }
    }
}
