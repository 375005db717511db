/*
 * Reacts to taps on family screen items, branching on the kind fixed at construction. Kind 0 shows
 * a confirmation dialog for deleting the tapped member. Kind 1 and every other value send a
 * request through the fragment's viewModel. These two branches differ only in the integers passed
 * to FamilyActionRequest and SummaryStateReducer.
 */
package app.family

import librarymembers.*
import android.view.View
import app.resort.DialogActionHandler
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.family.FamilyMemberItem_
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer

/**
 * Click handling for the family screen. Kind 0 asks to remove a member, kind 1 invites,
 * any other kind leaves the family.
 */
class FamilyClickHandler(val fragment: ManageFamilyFragment, val kind: Int) : g0<F_2<*>, Any> {
    override fun c(
        model: F_2<*>,
        holder: Any,
        view: View,
    ) {
        when (kind) {
            0 -> {
                val member = (model as FamilyMemberItem_).familyMember()
                // A fragment with no context has nothing to build the dialog from, so the tap is
                // dropped.
                val context = fragment.context ?: return
                val builder = A.e_2.e(context, 0, 2132018010)
                (builder.y as v.d_2).f = fragment.getString(R.string.are_you_sure_you_want_to_delete_name_from_your_family, member.name)
                // The tapped member goes to the delete button's handler; cancel gets no listener,
                // so it only closes the dialog.
                builder.C(R.string.delete, DialogActionHandler(16, fragment, member))
                builder.A(R.string.cancel, null)
                builder.f().show()
            }
            1 -> {
                val viewModel = fragment.viewModel
                val dispatcher = sc.U_2.a
                // The invite branch passes 0 and 29 here, while the else branch passes 1 and 28.
                viewModel.p(Ac.j_2.a(Bc.e_2.w_2, FamilyActionRequest(viewModel, null, 0)), SummaryStateReducer(29))
            }
            else -> {
                val viewModel = fragment.viewModel
                val dispatcher = sc.U_2.a
                viewModel.p(Ac.j_2.a(Bc.e_2.w_2, FamilyActionRequest(viewModel, null, 1)), SummaryStateReducer(28))
            }
        }
    }
}
