package com.zalmetix.slopes.ui.account.family

import android.content.Intent
import app.session.FamilyListBuilder
import app.session.ManageFamilyState
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Success

/**
 * The family screen's list: the owner section first, then the members with the invite button
 * (FamilyListBuilder index 1, then 0).
 */
fun EpoxyController.familyController(fragment: ManageFamilyFragment, state: ManageFamilyState) {
    FamilyListBuilder(this, fragment, 1).invoke(state)
    FamilyListBuilder(this, fragment, 0).invoke(state)
}

/**
 * Hands a fresh invite link to the system share sheet once; the list itself is rebuilt by the
 * screen's controller.
 */
fun ManageFamilyFragment.renderManageFamily(state: ManageFamilyState) {
    val invite = state.inviteResponse
    if (invite is Success) {
        viewModel.inviteShown()
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, invite().toString())
        startActivity(Intent.createChooser(send, null))
    }
}
