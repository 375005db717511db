/*
 * Runs as the no-argument callback that PostSignInActionCoroutine hands to signInWithStringRes. It
 * opens the dialog for one invite type and passes it the invite code. Each branch reads the
 * controller's activity when it runs and shows nothing if that activity is null. The friend, pass,
 * trip and redeem kinds show a dialog fragment whose arguments come from ViewModelUtils.toArgs.
 * The family and group kinds build an alert with confirm and cancel buttons, whose positive button
 * hands the code to a click listener.
 */
package app.deeplink

import app.activity.UserStore
import app.bridge2.ViewModelUtils
import app.dispatch3.ClaimPassArgs
import app.dispatch3.ClaimPassDialog
import app.dispatch3.RedeemCodeArgs
import app.dispatch3.RedeemCodeDialog
import app.friends.AddFriendArgs
import app.friends.AddFriendDialogFragment
import app.library.DialogClickListener3
import app.trip.JoinTripArgs
import app.trip.JoinTripDialogFragment
import app.dialog.AlertDialogBuilder
import com.zalmetix.slopes.R

// Shows the dialog that completes an invite once the user is signed in; kind selects the invite type.
class PostSignInDialogAction(
    val controller: RecordFabController,
    val inviteCode: String,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = controller.activity
                if (activity != null) {
                    val addFriendDialogFragment = AddFriendDialogFragment()
                    addFriendDialogFragment.arguments = ViewModelUtils.toArgs(AddFriendArgs(inviteCode))
                    addFriendDialogFragment.show(activity.supportFragmentManager, null)
                }
            }
            1 -> {
                val activity = controller.activity
                if (activity != null) {
                    val claimPassDialog = ClaimPassDialog()
                    claimPassDialog.arguments = ViewModelUtils.toArgs(ClaimPassArgs(inviteCode))
                    claimPassDialog.show(activity.supportFragmentManager, null)
                }
            }
            2 -> {
                val passStatusManager = controller.passStatusManager
                val canClaim: Boolean
                // Without premium available, canClaim is false and the pass list is never read.
                if (passStatusManager.isPremiumAvailable()) {
                    // Only the last active pass counts: claiming is allowed when there is none or
                    // it allows no (or an unknown number of) family members, as the family link's
                    // sheet decides. Example: allowances [3, 0] give true, [0, 2] give false, no
                    // passes give true.
                    val passRange = (passStatusManager.accountStore as UserStore).getActivePasses().lastOrNull()
                    canClaim = (passRange?.familyMembersAllowed ?: 0) == 0
                } else {
                    canClaim = false
                }
                // The activity is checked only after canClaim is computed, so the pass lookup runs
                // even when no alert can be shown.
                val activity = controller.activity
                if (activity != null) {
                    val alertDialogBuilder = AlertDialogBuilder(activity, 0)
                    alertDialogBuilder.setTitle(R.string.family_join_title)
                    alertDialogBuilder.setMessage(R.string.family_join_message)
                    // ConnectDialogClickListener gets canClaim along with the code and activity,
                    // so the claim decision is fixed when the alert opens, not when the button is
                    // tapped.
                    alertDialogBuilder.setPositiveButton(R.string.family_join_positive, ConnectDialogClickListener(controller, inviteCode, canClaim, activity))
                    alertDialogBuilder.setNegativeButton(R.string.family_join_negative, null)
                    alertDialogBuilder.create().show()
                }
            }
            3 -> {
                val activity = controller.activity
                if (activity != null) {
                    val alertDialogBuilder = AlertDialogBuilder(activity, 0)
                    alertDialogBuilder.setTitle(R.string.group_join_title)
                    alertDialogBuilder.setMessage(R.string.group_join_message)
                    // Unlike the family branch, the group join passes no claim flag; the listener
                    // gets only the value 5, the controller, the code and the activity.
                    alertDialogBuilder.setPositiveButton(R.string.group_join_positive, DialogClickListener3(5, controller, inviteCode, activity))
                    alertDialogBuilder.setNegativeButton(R.string.group_join_negative, null)
                    alertDialogBuilder.create().show()
                }
            }
            4 -> {
                val activity = controller.activity
                if (activity != null) {
                    val joinTripDialogFragment = JoinTripDialogFragment()
                    joinTripDialogFragment.arguments = ViewModelUtils.toArgs(JoinTripArgs(inviteCode))
                    joinTripDialogFragment.show(activity.supportFragmentManager, null)
                }
            }
            else -> {
                val activity = controller.activity
                // Any kind above 4 ends here, so kind 5 and unexpected values both open the
                // redeem-code dialog.
                if (activity != null) {
                    val redeemCodeDialog = RedeemCodeDialog()
                    redeemCodeDialog.arguments = ViewModelUtils.toArgs(RedeemCodeArgs(inviteCode))
                    redeemCodeDialog.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
