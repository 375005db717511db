/*
 * Hands one held target to whichever callback role it serves, with caseIndex choosing how it is
 * cast and called. As an RxJava Consumer it forwards values to a one-argument callback, and as a
 * Predicate it asks a StateLambda for a Boolean. As a window-insets listener it copies changed
 * insets from a ViewHolderHost to that host's listeners, and c opens the delete-account
 * confirmation for a DeleteAccountFragment. Each method casts target, so a mismatched target
 * throws ClassCastException.
 */
package app.settings

import android.view.View
import app.cancel.OneArgFunction as ActionLambda
import account.ui.EditProfileSaveAction
import account.ui.ManageAccountStateMapper
import app.cancel.OneArgFunction as ManageFriendsHandler
import account.ui.ProfileStateMapper
import app.altitude.DialogClickListener
import app.deeplink.AccountRefreshCallback
import app.deeplink.ErrorHandler
import app.deeplink.ResponseHandler
import app.cancel.OneArgFunction as OfflineMapTasks
import app.cancel.OneArgFunction as ActivityResultCallback
import com.zalmetix.slopes.R
import io.reactivex.functions.Predicate
import io.reactivex.functions.Consumer
import app.epoxy.carousel.ViewBindingHolder
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import app.map.share.StateDispatchFunction
import app.mapsearch.HostListener
import app.mapsearch.ViewHolderHost
import app.util.DialogUtils
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.epoxy.ButtonItem_

class ListenerAdapter(
   val target: Any,
   val caseIndex: Int
) : Consumer<Any?>, g0<ButtonItem_, ViewBindingHolder>, Predicate<Any>, OnApplyWindowInsetsListener {

   /**
    * Indexes with no branch (for example 2, 3 or 6) fall through to AccountRefreshCallback, just
    * as 28 does. The value, null included, is passed on unchanged.
    */
   override fun accept(value: Any?) {
      when (caseIndex) {
         0, 1 -> (target as ActivityResultCallback).invoke(value)
         4 -> (target as StateDispatchFunction).invoke(value)
         5 -> (target as EditProfileSaveAction).invoke(value)
         7 -> (target as ProfileStateMapper).invoke(value)
         8 -> (target as ManageAccountStateMapper).invoke(value)
         9, 11, 12 -> (target as ManageFriendsHandler).invoke(value)
         13, 16 -> (target as ActionLambda).invoke(value)
         17, 19, 21, 23 -> (target as OfflineMapTasks).invoke(value)
         25, 27 -> (target as ErrorHandler).invoke(value)
         26 -> (target as ResponseHandler).invoke(value)
         18, 20, 22, 24 -> (target as StateLambda).invoke(value)
         28 -> (target as AccountRefreshCallback).invoke(value)
         else -> (target as AccountRefreshCallback).invoke(value)
      }
   }

   override fun c(model: ButtonItem_, holder: ViewBindingHolder, view: View) {
      val fragment = target as DeleteAccountFragment
      // Returns without a dialog when the fragment has no context, for example once it is
      // detached, so the click is ignored.
      val context = fragment.context ?: return
      val builder = DialogUtils.createBuilder(context, 0, R.string.delete_account_confirm_title, R.string.delete_account_confirm_message)
      // Only the confirm button acts, through DialogClickListener with the fragment and 12. Cancel
      // has no listener, so it only closes the dialog.
      builder.setPositiveButton(R.string.delete_account_confirm_button, DialogClickListener(fragment, 12))
      builder.setNegativeButton(android.R.string.cancel, null)
      builder.create().show()
   }

   override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
      val host = target as ViewHolderHost
      val listeners = host.listeners
      val compat = insets
      // Insets.max takes the larger value on each side: (0,24,0,0) and (0,0,0,48) give
      // (0,24,0,48). Despite their names, both results cover all four sides.
      val topInset = Insets.max(compat.getInsets(519), compat.getInsets(64))
      val bottomInset = Insets.max(compat.getInsetsIgnoringVisibility(519), compat.getInsetsIgnoringVisibility(64))
      // Listeners are touched only when either set differs from what the host stored, so repeated
      // identical insets do no work.
      if (topInset.equals(host.insets) == false || bottomInset.equals(host.insetsIgnoringVisibility) == false) {
         host.insets = topInset
         host.insetsIgnoringVisibility = bottomInset
         // Walks the listeners from last to first, setting both insets before each applyInsets
         // call.
         var i = listeners.size - 1
         while (i >= 0) {
            val listener = listeners[i] as HostListener
            listener.insets = topInset
            listener.insetsIgnoringVisibility = bottomInset
            listener.applyInsets()
            i--
         }
      }
      // The incoming insets are returned unconsumed, so later views still receive them.
      return insets
   }

   /**
    * Every caseIndex takes the same path. The StateLambda result is cast to Boolean, so a
    * non-Boolean result throws.
    */
   override fun test(state: Any): Boolean {
      val lambda = target as StateLambda
      if (caseIndex != 6) {
         if (caseIndex != 10) {
            return lambda.invoke(state) as Boolean
         }
         return lambda.invoke(state) as Boolean
      } else {
         return lambda.invoke(state) as Boolean
      }
   }
}
