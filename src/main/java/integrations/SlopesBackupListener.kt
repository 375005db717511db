package integrations

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.api.BackendUrls
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.setBackupEnabled

/**
 * The Slopes backup screen's taps: 0 opens the backup's privacy policy, 1 turns backup (the
 * account's sync) off, 2 turns it on, 3 (signed out) leads to the account's sign-in first.
 */
class SlopesBackupListener<T : EpoxyModel<*>>(private val fragment: SlopesBackupSettingsFragment, private val kind: Int) :
    OnModelClickListener<T, CardBindingHolder> {

    override fun onClick(model: T?, parentView: CardBindingHolder?, clickedView: View?, position: Int) {
        when (kind) {
            0 -> fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(BackendUrls.server("privacy", "https://skitracker.example/privacy")))
            )
            1 -> fragment.setBackupEnabled(false)
            2 -> fragment.setBackupEnabled(true)
            else -> fragment.findNavController().navigate(NavigationAccountDirections.actionGlobalNavToLogin())
        }
    }
}
