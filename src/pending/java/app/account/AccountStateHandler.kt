/*
 * Reacts to an AccountState snapshot passed as the single argument, in one of four ways chosen by
 * flag. It picks a purchase period or starts a product load, routes to settings or a two-option
 * sheet, syncs the notifications toolbar icon, or consumes an ambassador voucher result.
 * AccountClickHandler reaches flags 0 and 1 through ViewModelUtils.withState.
 */
package app.account

import app.alert.AlertDialogBuilder
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.bridge2.ViewModelUtils
import app.cancel.OneArgFunction
import app.data.LocationDatabase
import app.dialogs.ButtonItem
import app.dispatch.IoDispatcher
import app.library.DialogClickListener
import app.logbook.timeline.TimelineActionLambda
import app.navigation.NavigationUtils
import app.records.PurchasePeriod
import app.resort.ProductSuspendLambda
import app.startup.SwitchLambda
import app.ui.ScrimFactory
import app.ui.util.FocusUtils
import app.util.ui.AppUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.vo.ClaimLinkResponse

class AccountStateHandler(private val fragment: AccountFragment, val flag: Int)
  : OneArgFunction {
  override fun invoke(arg: Any?): Any? {
    // Any argument that is not an AccountState throws ClassCastException here.
    var state = arg as AccountState
    when (this.flag) {
      0 -> {
        // When lastPurchaseType is true the user chooses between DAY and YEAR; otherwise DAY is
        // used directly with no dialog.
        if (state.user.lastPurchaseType) {
          val context = fragment.context ?: return null
          val periods = listOf(PurchasePeriod.DAY, PurchasePeriod.YEAR)
          val list = ArrayList<CharSequence>(periods.size)
          periods.iterator().forEach {
            list.add(context.getString(ScrimFactory.periodTitleRes(it)))
          }
          var builder = AlertDialogBuilder(context, 0)
          // Titles are built in the order of periods, and the same list goes to
          // DialogClickListener, keeping item positions and periods aligned.
          builder.setItems(list.toTypedArray(), DialogClickListener(periods, fragment, 16))
          builder.create().show()
        } else {
          var invite = fragment.getViewModel()
          var period = PurchasePeriod.DAY

          // The same DAY period is given to both lambdas; the product lambda runs in a scope built
          // on IoDispatcher before execute pairs it with LocationDatabase.
          var lambda = ProductSuspendLambda(invite, period, null, 27)
          var scope = AppUtils.createScope(IoDispatcher.INSTANCE, lambda)
          val lambda2 = LocationDatabase(27, period)
          invite.execute(scope, lambda2)
        }
        return Unit
      }
      1 -> {
        // Premium users go straight to settings; others get a sheet whose options run
        // AccountActionHandler flags 0 and 1.
        if (state.user.premiumStatus) {
          NavigationUtils.safeNavigateById(R.id.fragment_settings, fragment)
          return Unit
        }
        val context = fragment.context ?: return null
        val firstOption = ButtonItem(
            fragment.getString(R.string.premium_ad_status_yes),
            AccountActionHandler(fragment, 0)
        )
        val secondOption = ButtonItem(
            fragment.getString(R.string.premium_ad_status_no),
            AccountActionHandler(fragment, 1)
        )
        FocusUtils.showButtonsBottomSheet(context, firstOption, secondOption)
        return Unit
      }
      2 -> {
        var viewBinding = fragment.binding as FragmentRecyclerViewBinding?
        var toolbar = viewBinding?.toolbar ?: return null
        var previous = fragment.pendingResult
        var hasUnread: Boolean = state.hasUnreadNotifications
        // pendingResult caches the last applied unread flag, so the icon changes only on a switch.
        // false then true sets the active icon, and a second true does nothing.
        if (previous != hasUnread) {
          fragment.pendingResult = hasUnread
          // A menu without the notifications item is skipped silently by the safe call.
          toolbar.menu.findItem(R.id.action_notifications)?.setIcon(
            if (hasUnread) {
              R.drawable.ic_notifications_active_24px
            } else {
              R.drawable.ic_notifications_24px
            }
          )
        }
        return Unit
      }
      else -> {
        var response = state.ambassadorVoucherResponse
        // Only Success and Fail are handled; any other async state leaves everything unchanged.
        if (response is Success) {
          var voucherResponse = (response as Success).value as ClaimLinkResponse
          var voucherUrl = voucherResponse.claimLink
          var product = state.ambassadorVoucherProduct
          // Without a voucher product the claim link goes unused, but SwitchLambda(17) is still
          // applied.
          if (product != null) {
            val invite = fragment.getViewModel()
            val lambda = TimelineActionLambda(24, fragment, product, voucherUrl)
            ViewModelUtils.withState(invite, lambda)
          }
          fragment.getViewModel().setState(SwitchLambda(17))
        } else if (response is Fail) {
          val errorMessage = (response as Fail).error
          // The failure's throwable is shown to the user before the same state update as the
          // success path.
          fragment.showErrorMessage(errorMessage)

          fragment.getViewModel().setState(SwitchLambda(17))
        }
        return Unit
      }
    }
  }
}
