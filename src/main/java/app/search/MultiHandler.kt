package app.search

import librarymembers.*
import android.view.View
import dialogs.alertDialogBuilder
import app.library.DialogClickListener
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.vo.OnlineFriend

/** Listener shared by several screens; [kind] selects which behaviour runs. */
class MultiHandler(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : com.airbnb.epoxy.f0_2<com.airbnb.epoxy.C_2<*>, Any?> {

    /**
     * kind picks the click behaviour: 12, a friend row of the manage-friends screen, asks before
     * removing that friend. The other kinds are in MultiHandler.2.kt (pending).
     */
    override fun d(model: com.airbnb.epoxy.C_2<*>, parent: Any?, view: View) {
        when (kind) {
            12 -> {
                val fragment = first as ManageFriendsFragment
                val friend = second as OnlineFriend
                val friendId = friend.id
                val context = fragment.context
                // Without a context no dialog is shown.
                if (context != null) {
                    val builder = alertDialogBuilder(context, 0, 2132018095, 2132018093)
                    builder.y(2132018094, DialogClickListener(26, fragment, friendId))
                    builder.w(2132018364, null)
                    builder.f().show()
                }
            }
            else -> throw IllegalArgumentException("MultiHandler kind $kind is not in the build")
        }
    }
}
