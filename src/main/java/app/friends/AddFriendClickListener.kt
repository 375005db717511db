package app.friends

import android.view.View

/**
 * Mode 0 closes the add-friend sheet; any other mode accepts the invite.
 */
class AddFriendClickListener(
    private val fragment: AddFriendDialogFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> fragment.dismiss()
            else -> fragment.accept()
        }
    }
}
