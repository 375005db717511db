package app.deeplink
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.google.android.gms.internal.measurement.F1_2
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import account.SetAvatarViewModelHandler
import app.crop.CropRequest
import app.db.QueryMapper
import app.feedback.FeedbackAction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.resort.DispatchingLambda
import app.result.ResultCallback
import app.results.ResultItem
import app.sharing.SosAction
import app.sharing.SosFragment
import app.bridge2.ViewModelUtils
import app.updates.UpdateHandler
import java.io.File

// The rest of SwitchCallback (issue4, session 6): the kinds and roles no file builds it for (callers build
// 2, 3, 5, 6, 7, 21-24, 26 and 29). accept()'s branches (session 30: kinds 0 and 16 stand in SwitchCallback.kt;
// these wait for MainActionHandler, SetAvatarViewModelHandler, UpdateHandler and FeedbackAction, which no file defines):
private fun SwitchCallback.acceptParked(o: Any?) {
    when (kind) {
            4 -> (target as MainActionHandler).invoke(o)
            12, 13 -> (target as SetAvatarViewModelHandler).invoke(o)
            14, 15 -> (target as UpdateHandler).invoke(o)
            18, 19 -> (target as FeedbackAction).invoke(o)
    }
}

// onResult's kind 10 (the avatar crop):
private fun SwitchCallback.onResultParked(o: Any?) {
    when (kind) {
            10 -> {
                val fragment: Fragment = target as SetAvatarFragment
                val uri = o as Uri?
                val context = fragment.context
                // Nothing happens if the fragment has no context or the picker returned no uri.
                // This covers a detached fragment and a cancelled pick.
                if (context != null && uri != null) {
                    // Crop the picked image into the cache directory
                    val request = CropRequest.of(
                        uri,
                        Uri.fromFile(File(context.cacheDir, "CroppedProfileImage.jpg"))
                    )
                    val options = F1_2.h(context)
                    // The options are copied into the request before start, so they take effect
                    // for this crop.
                    request.options.putAll(options.bundle as Bundle)
                    request.start(context, fragment)
                }
            }
    }
}

// The menu-click role (the class also implemented app.callbacks.Initializable, the toolbar menu listener;
// the built ChangePasswordFragment and ResetPasswordFragment set their own toolbar listeners):
private class SwitchCallbackMenu(val kind: Int, val target: Any) : OnMenuItemClickListener {
    /**
     * Kind 8 submits the change-password form and every other kind submits the reset form. Any
     * other menu item returns false, leaving it unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = false
        when (kind) {
            8 -> {
                val fragment = target as ChangePasswordFragment
                if (item.itemId == 2131363219) {
                    fragment.submit()
                    handled = true
                }
            }
            else -> {
                val fragment = target as ResetPasswordFragment
                if (item.itemId == 2131363219) {
                    fragment.submit()
                    handled = true
                }
            }
        }
        return handled
    }

}

// Parked in session 7 (issue4): apply()'s kind 26 (app.library.DialogClickListener builds it over a
// ParameterBinder, off the start's path; QueryMapper/ResultItem have no file) and onResult()'s SOS
// branch (kind 29: app.sharing.SosFragment, the older SOS sheet; app.sharing.SosAction/resultOwner
// have no file). Verbatim:
private fun SwitchCallback.applyParked(o: Any): Any {
        when (kind) {
            26 -> return (target as QueryMapper).invoke(o) as ResultItem
            else -> {
                (target as MainEventHandler).invoke(o)
                return true
            }
        }
}

private fun SwitchCallback.onResultSosParked(o: Any?) {
        val fragment = target as SosFragment<*>
        ViewModelUtils.launch(fragment.resultOwner(), SosAction(fragment, 0))
}
