/*
 * Shows a sheet comparing the user with one friend: a title, two avatars, a button that dismisses
 * it and a list with one row per stat type. The Epoxy controller rebuilds the rows from
 * versusStatTypes on each state change, while invalidate binds the header views from the same
 * state. The avatars show only once the view model's init has set yourself and friend.
 */
package app.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bridge2.viewModel
import app.bridge2.withState
import app.deeplink.AppPreferences
import app.ui.base.EpoxySheetFragment
import base.createFragmentController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentIxdaRiaDialogBinding
import com.zalmetix.slopes.databinding.ItemAvatarBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.friends.IxdaRiaStatItem_
import com.zalmetix.slopes.ui.widget.AvatarImageView
import javax.inject.Inject

/**
 * Bottom sheet that compares the user with one friend, a row per stat type, built by an Epoxy
 * controller from IxdaRiaViewModel state.
 */
class IxdaRiaDialogFragment : EpoxySheetFragment<FragmentIxdaRiaDialogBinding>() {
    /**
     * Read when each row is built, so it must be injected before the controller first runs; a
     * lateinit read before then throws.
     */
    @Inject
    lateinit var settings: AppPreferences

    private val viewModel: IxdaRiaViewModel by viewModel()

    override fun createController(): MavericksEpoxyController {
        return createFragmentController(viewModel) { state ->
            ixdaRiaDialogBody(state)
        }
    }

    /** One row per stat type that the user or the friend has a value for. */
    private fun EpoxyController.ixdaRiaDialogBody(state: IxdaRiaState) {
        // For each stat type, the user's value comes from the first self entry and the friend's
        // from the first entry whose friendId matches state.friendId. For example, a type with a
        // self entry of 12.0 and no friend entry gives a row with myValue 12.0 and friendValue
        // null.
        for ((statType, stats) in state.versusStatTypes.stats) {
            val mine = stats.firstOrNull { it.isSelf }?.value
            val theirs = stats.firstOrNull { it.friendId == state.friendId }?.value
            // Only stat types where neither side has an entry are dropped.
            if (mine == null && theirs == null) continue
            val item = IxdaRiaStatItem_()
            // Map keys are unique, so the stat type name gives each row a distinct, stable id.
            item.id("versus", statType.name)
            item.statType = statType
            item.myValue = mine
            item.friendValue = theirs
            item.metricType = settings.metricType
            add(item)
        }
    }

    override val recyclerView: EpoxyRecyclerView?
        get() = binding?.recyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            button.setOnClickListener { dismiss() }
        }
    }

    override fun invalidate() {
        super.invalidate()

        withState(viewModel) { state ->
            val binding = binding ?: return@withState
            binding.textView.text = state.title
            state.yourself?.let { bindAvatar(binding.firstAvatar, it) }
            state.friend?.let { bindAvatar(binding.secondAvatar, it) }
            // selfStat is the first self entry across all stat types. Inside run, friendId is that
            // entry's friendId, and it is compared with state.friendId to fill the format.
            state.versusStatTypes.selfStat?.run {
                binding.button.text = getString(
                    R.string.friend_versus_button_text_format,
                    state.friendId == friendId
                )
            }
        }
    }

    private fun bindAvatar(avatar: ItemAvatarBinding, stat: IxdaRiaStat) {
        // Falls back to the full name when shortName is null.
        avatar.title.text = stat.shortName ?: stat.name
        AvatarImageView.bindInitials(avatar.avatar, stat.avatarUrl, stat.initials, stat.hasPremium)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIxdaRiaDialogBinding {
        return FragmentIxdaRiaDialogBinding.inflate(inflater, container, false)
    }

    companion object
}
