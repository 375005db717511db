/*
 * Routes clicks on family-screen list items to the fragment's view model, choosing the action from
 * the index fixed at construction rather than from the clicked model.
 */
package app.session

import librarymembers.*
import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.family.FamilyMemberItem_
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment

/**
 * index picks the action: 0 confirms removal of a member, 1 asks for an invite link, any other
 * value leaves the family.
 */
class FamilyItemClickHandler<T : EpoxyModel<*>, V>(
    val fragment: ManageFamilyFragment,
    val index: Int,
) : OnModelClickListener<T, V> {

    override fun onClick(
        model: T,
        holder: V,
        clickedView: View,
        itemIndex: Int
    ) {
        when (index) {
            0 -> {
                // For index 0 the clicked model is cast to a family member item.
                val member = (model as FamilyMemberItem_).familyMember()
                // With no context the fragment is detached, so no dialog is shown and nothing is
                // removed.
                fragment.context?.let {
                    MaterialAlertDialogBuilder(it).setTitle(R.string.liftie_family_remove_title)
                        .setMessage(fragment.getString(R.string.liftie_family_remove_message, member.name))
                        .setPositiveButton(R.string.liftie_family_remove_positive) { _, _ ->
                            fragment.viewModel.removeFamilyMember(member)
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .create().show()
                }
            }
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.invite()
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.leaveFamily()
            }
        }
    }
}
