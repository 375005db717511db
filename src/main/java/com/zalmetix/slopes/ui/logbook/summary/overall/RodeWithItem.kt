/*
 * Binds an Epoxy row of friends, each shown as an avatar whose accessory icon depends on
 * locationState. When showAddFriend is true, an add-people pill button comes first, and the
 * avatars follow in the order of friends. The nested model list is rebuilt from scratch on every
 * bind and cleared on unbind. Taps on the pill go to listener.onAddPeopleClicked, and taps on an
 * avatar go to listener.onPersonClicked with that friend.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemRodeWithBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.epoxy.PillIconTextButtonItem_
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.zalmetix.slopes.ui.widget.PillIconTextButton
import com.google.android.gms.internal.measurement.g2_2
import app.records.BeaconLocationResponse
import com.zalmetix.slopes.vo.OnlineFriend
import extensions.addSpacingDecoration
import people.PeopleListener
import app.summary.DefaultSelection as DEFAULT
import app.summary.LocationSharing as LOCATION_SHARING

@EpoxyModelClass
abstract class RodeWithItem : BaseEpoxyModel<ItemRodeWithBinding>() {
    @EpoxyAttribute
    var showAddFriend: Boolean = false

    @EpoxyAttribute
    lateinit var friends: List<OnlineFriend>

    @EpoxyAttribute
    lateinit var listener: PeopleListener

    /**
     * Starts at DEFAULT.DEFAULT, which the when below maps to PREMIUM_STATUS until another state
     * is assigned.
     */
    @EpoxyAttribute
    var locationState: g2_2 = DEFAULT.DEFAULT

    override fun bindView(binding: ItemRodeWithBinding) {
        with(binding.recyclerView) {
            addSpacingDecoration { binding.root.width }

            // A list of EpoxyModel<*> is needed because the pill button and the avatars are
            // different model types.
            val models = arrayListOf<EpoxyModel<*>>().apply {
                if (showAddFriend) {
                    add(PillIconTextButtonItem_().apply {
                        // The fixed string id keeps the pill apart from the avatars, which take
                        // friend ids.
                        id("rode-with-add-friend")
                        style(PillIconTextButton.ButtonStyle.SECONDARY)
                        minPillHeight(60f)
                        textWidth(PillIconTextButton.TextViewWidth.WRAP_CONTENT)
                        icon(R.drawable.ic_add_friend)
                        text(R.string.track_holder_people_add_people)
                        clickListener(WrappedEpoxyModelClickListener(OnModelClickListener<PillIconTextButtonItem_, Any> { _, _, _, _ ->
                            listener.onAddPeopleClicked()
                        }))
                    })
                }

                // locationState is copied into a local val in the when so the smart cast to
                // LOCATION_SHARING exposes friendLocations. Any state other than DEFAULT or
                // LOCATION_SHARING falls back to PREMIUM_STATUS, the same as DEFAULT.
                addAll(friends.map { friend ->
                    AvatarItem_()
                        .id(friend.id)
                        .friend(friend)
                        .accessory(
                            when (val state = locationState) {
                                is DEFAULT -> AvatarImageView.Accessory.PREMIUM_STATUS
                                is LOCATION_SHARING -> {
                                    // A null or empty friendLocations marks every friend as
                                    // unavailable without any search.
                                    if (state.friendLocations.isNullOrEmpty()) {
                                        AvatarImageView.Accessory.LOCATION_UNAVAILABLE
                                    } else {
                                        // Each entry is cast to BeaconLocationResponse and matched
                                        // on friend id, and any match at all shows the available
                                        // icon.
                                        val location = state.friendLocations.find { (it as BeaconLocationResponse).friend.id == friend.id }
                                        if (location != null) {
                                            AvatarImageView.Accessory.LOCATION_AVAILABLE
                                        } else {
                                            AvatarImageView.Accessory.LOCATION_UNAVAILABLE
                                        }
                                    }
                                }
                                else -> AvatarImageView.Accessory.PREMIUM_STATUS
                            }
                        )
                        .onClick { model, _, _, _ -> listener.onPersonClicked(model.friend) }
                })
            }

            // setModels replaces whatever models the nested list held from an earlier bind.
            setModels(models)
        }
    }

    override fun unbindView(binding: ItemRodeWithBinding) {
        binding.recyclerView.clear()
    }

    override fun getDefaultLayout(): Int = R.layout.item_rode_with
}
