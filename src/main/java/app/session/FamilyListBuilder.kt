/*
 * Turns a ManageFamilyState into Epoxy list items for the family screen. Index 0 renders the
 * members section, and any other value renders the owner section. Each section always shows its
 * header, a loading item while familyResponse is Loading, and its full content on Success. Any
 * other state shows nothing further. Buttons and rows get FamilyItemClickHandler instances whose
 * index selects remove (0), invite (1) or leave (2).
 */
package app.session

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.account.family.familyMemberItem
import com.zalmetix.slopes.ui.epoxy.buttonItem
import com.zalmetix.slopes.ui.epoxy.footerItem
import com.zalmetix.slopes.ui.epoxy.headerItem
import com.zalmetix.slopes.ui.epoxy.loadingItem
import com.zalmetix.slopes.ui.epoxy.spacerItem
import com.zalmetix.slopes.ui.epoxy.textItem

class FamilyListBuilder(
    val controller: EpoxyController,
    val fragment: ManageFamilyFragment,
    val index: Int,
) : (ManageFamilyState) -> Unit {

    override operator fun invoke(state: ManageFamilyState) {
        with(controller) {
            when (index) {
                0 -> {
                    headerItem {
                        id("members-header")
                        title(fragment.getString(R.string.liftie_family_members_title))
                    }
                    // Uninitialized or failed responses fall to the empty branch below, leaving
                    // just the header.
                    when (val response = state.familyResponse) {
                        is Loading -> loadingItem {
                            id("members-loading")
                        }
                        is Success -> {
                            // A null members list is treated as empty, so the empty message
                            // appears.
                            val members = response().members.orEmpty()
                            if (members.isEmpty()) {
                                textItem {
                                    id("empty-members")
                                    text(fragment.getString(R.string.liftie_family_members_empty))
                                    textColor(R.color.common_text_secondary)
                                }
                            } else {
                                members.forEach {
                                    familyMemberItem {
                                        // Each row's id includes the member identifier, so each
                                        // member keeps its own stable id across rebuilds.
                                        id("member-${it.identifier}")
                                        familyMember(it)
                                        clickListener(FamilyItemClickHandler(fragment, 0))
                                    }
                                }
                            }
                            // With 5 allowed slots, the text is formatted with the member count
                            // and 4. With 0 slots, the -1 computed here goes unused and the
                            // empty-slots string is shown instead.
                            val freeFamilyMemberSlots = state.allowedFamilyMemberSlots - 1
                            val freeFamilyMemberSlotsText = if (state.allowedFamilyMemberSlots > 0) {
                                fragment.getString(R.string.liftie_family_members_slots, members.size, freeFamilyMemberSlots)
                            } else {
                                fragment.getString(R.string.liftie_family_members_slots_empty)
                            }
                            footerItem {
                                id("members-footer")
                                text(freeFamilyMemberSlotsText)
                            }
                            spacerItem {
                                id("invite-button-spacer")
                                height(fragment.resources.getDimensionPixelSize(R.dimen.spacing_2xl))
                            }
                            // The invite button appears whether or not there are members.
                            buttonItem {
                                id("invite-button")
                                title(fragment.getString(R.string.liftie_family_invite_button))
                                // The button shows a spinner only while the invite request is in
                                // flight.
                                loading(state.inviteResponse is Loading)
                                clickListener(FamilyItemClickHandler(fragment, 1))
                            }
                            footerItem {
                                id("invite-footer")
                                text(fragment.getString(R.string.liftie_family_members_invite_description))
                            }
                        }
                        else -> {}
                    }
                }
                else -> {
                    headerItem {
                        id("owner-header")
                        title(fragment.getString(R.string.liftie_family_owner_title))
                    }
                    when (val response = state.familyResponse) {
                        is Loading -> loadingItem {
                            id("owner-loading")
                        }
                        is Success -> {
                            // If the response has no owner, the owner row is omitted, but the
                            // spacer and leave button still appear.
                            response().owner?.let {
                                familyMemberItem {
                                    id("owner")
                                    familyMember(it)
                                    // A no-op listener makes tapping the owner row do nothing.
                                    clickListener { _, _, _, _ -> }
                                }
                            }
                            spacerItem {
                                id("leave-button-spacer")
                                height(fragment.resources.getDimensionPixelSize(R.dimen.spacing_lg))
                            }
                            buttonItem {
                                id("leave-button")
                                title(fragment.getString(R.string.liftie_family_leave))
                                titleColor(R.color.white)
                                color(R.color.common_bg_error)
                                // The button shows a spinner while leaving is in progress.
                                loading(state.leaveFamilyResponse is Loading)
                                // Index 2 reaches the handler's fallback branch, which leaves the
                                // family.
                                clickListener(FamilyItemClickHandler(fragment, 2))
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
