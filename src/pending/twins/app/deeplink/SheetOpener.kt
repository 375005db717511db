/*
 * Turns a deep-link URL and an integer kind into a dialog on the home screen's activity. Kinds 0,
 * 1 and 4, and any other value, show a dialog fragment that receives the URL as its arguments.
 * Kinds 2 and 3 show a confirmation alert whose positive button hands the URL back to the owner.
 * As a () -> Unit it can be built now and run later, and no dialog appears if the owner has no
 * activity when it runs.
 */
package app.deeplink

import app.ixdaria.AddFriendArgs
import app.ixdaria.AddFriendDialogFragment
import app.premium.ClaimPassArgs
import app.premium.ClaimPassDialog
import app.premium.RedeemCodeArgs
import app.premium.RedeemCodeDialog
import app.trip.ui.JoinTripArgs
import app.trip.ui.JoinTripDialogFragment
import bundles.args
import com.zalmetix.slopes.R
import dialogs.AlertDialogBuilder

/**
 * Opens the sheet or confirmation dialog for a deep link, chosen by [kind].
 */
class SheetOpener(
  private val owner: HomeScreen,
  private val url: String,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        owner.activity?.let { activity ->
          val dialog = AddFriendDialogFragment().apply {
            arguments = args(
              AddFriendArgs(
                url = url,
              )
            )
          }
          // The null tag means this fragment can't be found later by tag.
          dialog.show(activity.supportFragmentManager, null)
        }
      }

      1 -> {
        val args = ClaimPassArgs(
          passKey = url,
        )
        owner.activity?.let { activity ->
          val dialog = ClaimPassDialog().apply {
            arguments = args(args)
          }
          dialog.show(activity.supportFragmentManager, null)
        }
      }

      2 -> {
        val mgr = owner
        // True when the latest pass range allows no (or an unknown number of) family members
        val hasOneCollaborator = with(mgr.passManager) {
          if (hasActivePass) {
            (passRanges
              .lastOrNull()
              ?.familyMembersAllowed
              ?: 0) == 0
          } else {
            // With no active pass the ranges are never read.
            false
          }
        }
        owner.activity?.let { activity ->
          AlertDialogBuilder(activity, 0).apply {
            setTitle(R.string.connect_dialog_title)
            setMessage(R.string.connect_dialog_message)
            // Both callback parameters are ignored, and the URL, flag and activity are captured
            // from this call.
            setPositiveButton(R.string.connect_dialog_button_label) { _, which ->
              mgr.beginConnect(url, hasOneCollaborator = hasOneCollaborator, dialogActivity = activity)
            }
            setNegativeButton(R.string.connect_dialog_cancel, null)
          }.create().show()
        }
      }

      3 -> {
        val mgr = owner
        owner.activity?.let { activity ->
          AlertDialogBuilder(activity, 0).apply {
            setTitle(R.string.offline_features_deep_link_title)
            setMessage(R.string.offline_features_deep_link_message)
            setPositiveButton(R.string.offline_features_deep_link_button_label) { _, which ->
              mgr.beginDownloadOfflineData(url, activity)
            }
            setNegativeButton(R.string.offline_features_deep_link_cancel, null)
          }.create().show()
        }
      }

      4 -> {
        owner.activity?.let { activity ->
          val dialog = JoinTripDialogFragment().apply {
            arguments = args(
              JoinTripArgs(
                url = url,
              )
            )
          }
          dialog.show(activity.supportFragmentManager, null)
        }
      }

      else -> {
        val args = RedeemCodeArgs(
          urlOrCode = url,
        )
        owner.activity?.let { activity ->
          val dialog = RedeemCodeDialog().apply {
            arguments = args(args)
          }
          dialog.show(activity.supportFragmentManager, null)
        }
      }
    }
  }
}
