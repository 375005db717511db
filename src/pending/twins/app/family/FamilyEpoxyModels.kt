/*
 * Fills an Epoxy controller with models for one section of the family screen, reading a
 * ManageFamilyState each time it is invoked. Kind 0 adds a members header. Depending on
 * familyResponse, it then adds either a loading item or the member list, slot footer and invite
 * button. Any other kind adds an owner header, then either a loading item or the owner row and a
 * leave button. Models are added in the order they are created, which is the order they appear.
 * Button and member clicks go to FamilyClickHandler instances created here with kinds 0, 1 and 2.
 */
package app.family

import librarymembers.*
import C2.t_2
import C2.u0_2
import com.airbnb.epoxy.x_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.family.FamilyMemberItem_
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.vo.FamilyResponse

/**
 * Builds the family screen models. Kind 0 builds the members section, any other kind the owner section.
 */
class FamilyEpoxyModels(
    val controller: x_2,
    val fragment: ManageFamilyFragment,
    val kind: Int,
) : (ManageFamilyState) -> Unit {

    override fun invoke(state: ManageFamilyState) {
        when (kind) {
            0 -> {
                val headerItem = HeaderItem_()
                headerItem.id("members-header")
                headerItem.title(fragment.getString(R.string.family_members))
                controller.add(headerItem)
                val familyResponse = state.familyResponse
                // When familyResponse is a t_2, only the loading item follows the header; when it
                // is neither t_2 nor u0_2, the header stands alone.
                if (familyResponse is t_2<*>) {
                    val loadingItem = LoadingItem_()
                    loadingItem.id("members-loading")
                    controller.add(loadingItem)
                } else if (familyResponse is u0_2<*>) {
                    // A null member list is treated as empty, so the empty-state text appears and
                    // the slot footer reports zero members.
                    val members = (familyResponse.b as FamilyResponse).members ?: emptyList()
                    if (members.isEmpty()) {
                        val textItem = TextItem_()
                        textItem.id("empty-members")
                        textItem.text(fragment.getString(R.string.you_dont_have_any_family_members_yet))
                        textItem.textColor(R.color.textSecondary)
                        controller.add(textItem)
                    } else {
                        for (member in members) {
                            val memberItem = FamilyMemberItem_()
                            // Each id joins a fixed prefix with the member's identifier, so
                            // identifier 42 gives member-42, which cannot clash with this
                            // section's fixed ids.
                            memberItem.id("member-${member.identifier}")
                            memberItem.familyMember(member)
                            // Kind 0 makes a tap on the row open the remove-member confirmation.
                            memberItem.onClick(FamilyClickHandler(fragment, 0))
                            controller.add(memberItem)
                        }
                    }

                    val numberAllowed = state.allowedFamilyMemberSlots
                    // The allowed slots count the owner too, so 3 allowed slots with 1 listed
                    // member gives numberLeft 1.
                    val numberLeft = numberAllowed - 1 - members.size
                    // A slot count of zero or less shows the unsupported-pass text instead of the
                    // counts, even when members are listed.
                    val message = if (numberAllowed > 0) {
                        fragment.getString(R.string.you_have_name_number_family_members_and_numberleft_slots, members.size, numberLeft)
                    }
                    else {
                        fragment.getString(R.string.your_current_pass_doesn_t_support_family)
                    }
                    val membersFooter = FooterItem_()
                    membersFooter.id("members-footer")
                    membersFooter.text(message)
                    controller.add(membersFooter)
                    val spacerItem = SpacerItem_()
                    spacerItem.id("invite-button-spacer")
                    spacerItem.height(fragment.resources.getDimensionPixelSize(R.dimen.margin))
                    controller.add(spacerItem)
                    val inviteButton = ButtonItem_()
                    inviteButton.id("invite-button")
                    inviteButton.title(fragment.getString(R.string.invite))
                    // The button shows loading while inviteResponse is a t_2, and it is rebuilt
                    // from the current state on each invocation.
                    inviteButton.loading(state.inviteResponse is t_2<*>)
                    inviteButton.clickListener(FamilyClickHandler(fragment, 1))
                    controller.add(inviteButton)
                    val inviteFooter = FooterItem_()
                    inviteFooter.id("invite-footer")
                    inviteFooter.text(fragment.getString(R.string.invite_someone_to_join_your_family))
                    controller.add(inviteFooter)
                }
            }
            else -> {
                val headerItem = HeaderItem_()
                headerItem.id("owner-header")
                headerItem.title(fragment.getString(R.string.family_owner))
                controller.add(headerItem)
                val familyResponse = state.familyResponse
                if (familyResponse is t_2<*>) {
                    val loadingItem = LoadingItem_()
                    loadingItem.id("owner-loading")
                    controller.add(loadingItem)
                } else if (familyResponse is u0_2<*>) {
                    // A null owner skips only the owner row; the spacer and leave button are still
                    // added.
                    val owner = (familyResponse.b as FamilyResponse).owner
                    if (owner != null) {
                        val ownerItem = FamilyMemberItem_()
                        ownerItem.id("owner")
                        ownerItem.familyMember(owner)
                        ownerItem.onClick(com.mapbox.maps.module.telemetry.a_2(5))
                        controller.add(ownerItem)
                    }
                    val spacerItem = SpacerItem_()
                    spacerItem.id("leave-button-spacer")
                    spacerItem.height(fragment.resources.getDimensionPixelSize(R.dimen.margin_xlarge))
                    controller.add(spacerItem)
                    val leaveButton = ButtonItem_()
                    leaveButton.id("leave-button")
                    leaveButton.title(fragment.getString(R.string.leave_family))
                    leaveButton.titleColor(R.color.white)
                    leaveButton.color(R.color.warning)
                    // Loading mirrors leaveFamilyResponse being a t_2, just as the invite button
                    // follows inviteResponse.
                    leaveButton.loading(state.leaveFamilyResponse is t_2<*>)
                    // Kind 2 has no branch of its own in FamilyClickHandler and lands in its else
                    // branch, which that class's comment assigns to leaving the family.
                    leaveButton.clickListener(FamilyClickHandler(fragment, 2))
                    controller.add(leaveButton)
                }
            }
        }
    }
}
