package app.deeplink

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.google.android.gms.internal.measurement.F1_2
import app.activity.TaskAction
import app.callbacks.Initializable
import app.account.SlopesStateHandler
import account.SetAvatarViewModelHandler
import app.crop.CropRequest
import app.db.QueryMapper
import app.feedback.FeedbackAction
import app.functions.Listener
import app.functions.ValueMapper
import app.functions.ValuePredicate
import app.resort.DispatchingLambda
import app.result.ResultCallback
import app.results.ResultItem
import app.sharing.SosAction
import app.sharing.SosFragment
import app.bridge2.ViewModelUtils
import app.updates.UpdateHandler
import java.io.File

// One callback class for many call sites; [kind] selects what to do with [target].
class SwitchCallback(
    val kind: Int,
    val target: Any,
) : Listener<Any?>, ValueMapper<Any, Any>, Initializable, ResultCallback<Any?>, ValuePredicate<Any> {

    /**
     * The kind picks which handler type target must be, and a mismatch throws ClassCastException
     * at the cast. Any kind not listed here, such as 5, 8 to 11, 17 or 23, falls through to
     * SlopesStateHandler.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0 -> (target as TaskAction).invoke(o)
            1, 3 -> (target as JoinFailureHandler).invoke(o)
            2 -> (target as HighlightsUiState).invoke(o)
            4 -> (target as MainActionHandler).invoke(o)
            6, 20, 24 -> (target as SlopesStateHandler).invoke(o)
            7, 22 -> (target as MainEventHandler).invoke(o)
            12, 13 -> (target as SetAvatarViewModelHandler).invoke(o)
            14, 15 -> (target as UpdateHandler).invoke(o)
            16 -> (target as SlopesStateHandler).invoke(o)
            18, 19 -> (target as FeedbackAction).invoke(o)
            21, 25 -> (target as DispatchingLambda).invoke(o)
            else -> (target as SlopesStateHandler).invoke(o)
        }
    }

    /**
     * Only kind 26 maps its value, through QueryMapper. Every other kind runs MainEventHandler for
     * its effect and always returns true, whatever that call gave back.
     */
    override fun apply(o: Any): Any {
        when (kind) {
            26 -> return (target as QueryMapper).invoke(o) as ResultItem
            else -> {
                (target as MainEventHandler).invoke(o)
                return true
            }
        }
    }

    /**
     * Kind 10 expects a SetAvatarFragment. Every other kind treats target as a SosFragment.
     */
    override fun onResult(o: Any?) {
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
            else -> {
                val fragment = target as SosFragment<*>
                ViewModelUtils.launch(fragment.resultOwner(), SosAction(fragment, 0))
            }
        }
    }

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

    /**
     * This ignores kind. Target must be a MainEventHandler whose result is a Boolean, or the casts
     * throw.
     */
    override fun test(o: Any): Boolean {
        val handler = target as MainEventHandler
        return handler.invoke(o) as Boolean
    }
}
