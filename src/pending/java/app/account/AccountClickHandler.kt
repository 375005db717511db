/*
 * Routes taps on the account screen to actions. One Epoxy click callback picks its behavior from
 * the flag fixed at construction, and a toolbar menu listener handles the notifications item.
 * Branches open web pages in custom tabs, navigate through NavigationUtils, start share or support
 * flows, or show bottom sheets. Flags 8 and 17 read account state and pass it to
 * AccountStateHandler. The hidden-screen tap timestamps live in the fragment's pendingItems, so
 * every handler built for the same fragment shares them.
 */
package app.account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import app.actions.ContextAction
import app.bridge2.ViewModelUtils
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import app.deeplink.ScreenNavigator
import app.dialogs.ButtonItem
import app.directions.NavigateAction
import app.guide.SuspendTask
import app.navigation.NavigationUtils
import app.media.ShareHelper
import app.startup.CoroutineLauncher
import app.ui.util.FocusUtils
import app.util4.CommonUtils
import analytics.InviteEvent
import analytics.ViewPremiumFeaturesEvent
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.AccountFragment
import java.time.Duration
import java.time.Instant

class AccountClickHandler(private val fragment: AccountFragment, val flag: Int)
  : OnMenuItemClickListener, f0_2<com.airbnb.epoxy.EpoxyModel<*>, Any> {

  /**
   * The model, view holder and view are ignored, so behavior depends only on the flag. Flag 16 and
   * any value above 19 fall to the else branch.
   */
  override fun d(model: EpoxyModel<*>, viewHolder: Any?, view: View) {
    when (this.flag) {
      0 -> {
        CommonUtils.openCustomTab(
            fragment.context,
            "https://app.example/mobile/data.html"
        )
      }
      1 -> {
        CommonUtils.openCustomTab(
            fragment.context,
            "https://app.example/mobile/terms.html"
        )
      }
      2 -> {
        NavigationUtils.safeNavigateById(R.id.fragment_nope, fragment)
      }
      3 -> {
        // A null context, as on a fragment that is not attached, ends the click without any
        // action.
        val context = fragment.context ?: return
        // If no app handles the market: scheme, startActivity throws ActivityNotFoundException,
        // and the same package page opens as a Play Store web URL in a custom tab instead.
        try {
          val playUrl = "market://details?id=".plus("com.example.app")

          context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(playUrl))
          )
        } catch (e: ActivityNotFoundException) {
          CommonUtils.openCustomTab(
            context,
            "https://play.google.com/store/apps/details?id=".plus("com.example.app")
          )
        }
      }
      // The activity, held in toolbar, supplies the invite URL string and starts the share intent.
      4 -> {
        val toolbar = fragment.activity ?: return
        var dialogHelper = fragment.shareDirector
        var share = toolbar.getString(R.string.invite_url)
        var shareIntent = ShareHelper.createShareIntent(toolbar, share, null)
        val other = InviteEvent("unknown")
        // The InviteEvent is stored as the pending event on shareDirector's share state before the
        // share activity starts.
        dialogHelper.shareState.pendingEvent = other
        toolbar.startActivity(shareIntent)
      }
      5 -> {
        val context = fragment.context ?: return
        // Each of the four debug buttons gets its own ContextAction on the same context, with
        // codes 2 through 5.
        val button = ButtonItem(
            fragment.getString(R.string.debuging_account_debug_show_one),
            ContextAction(context, 2)
        )
        val button2 = ButtonItem(
            fragment.getString(R.string.debuging_account_debug_show_two),
            ContextAction(context, 3)
        )
        val button3 = ButtonItem(
            fragment.getString(R.string.debuging_account_debug_show_three),
            ContextAction(context, 4)
        )
        val button4 = ButtonItem(
            fragment.getString(R.string.debuging_account_debug_show_four),
            ContextAction(context, 5)
        )
        FocusUtils.showButtonsBottomSheet(context, button, button2, button3, button4)
      }
      6 -> {
        // Three taps within one second open a hidden screen.
        var pendingItems = fragment.pendingItems
        // Dropping the oldest entry before adding keeps at most three instants. Taps at 0.0, 0.4
        // and 0.8 s give a 0.8 s span and navigate; a fourth tap at 1.5 s drops 0.0, leaving a 1.1
        // s span that does not.
        if (pendingItems.size > 2) {
          pendingItems.removeAt(0)
        }
        pendingItems.add(Instant.now())
        if (pendingItems.size == 3) {
          if (CommonUtils.toSecondsDouble(Duration.between(pendingItems.first(), pendingItems.last())) < 1.0
          ) {
            NavigationUtils.safeNavigateByAction(
                fragment,
                NavigateAction(R.id.feature_flags)
            )
          }
        }
      }
      7 -> {
        NavigationUtils.safeNavigateById(2131361953, fragment)
      }
      8 -> {
        // withState hands the current account state to AccountStateHandler flag 0, which shows a
        // period picker or starts a product load.
        var invite = fragment.getViewModel()

        var lambda = AccountStateHandler(fragment, 0)
        ViewModelUtils.withState(invite, lambda)
      }
      9 -> {
        // Flag 11 schedules the same refresh but tracks no ViewPremiumFeaturesEvent.
        ScreenNavigator.scheduleRefresh(
          fragment.getUiCoordinator()
        )
        val event = ViewPremiumFeaturesEvent("account")
        fragment.getAnalyticsManager().track(event)
      }
      10 -> {
        // The suspend task is launched from the fragment through CoroutineLauncher rather than run
        // inline.
        val suspendTask = SuspendTask(fragment, null, 27)
        CoroutineLauncher.launch(fragment, null, null, suspendTask, 3)
      }
      11 -> {
        ScreenNavigator.scheduleRefresh(
          fragment.getUiCoordinator()
        )
      }
      12 -> {
        NavigationUtils.safeNavigateById(2131361917, fragment)
      }
      13 -> {
        NavigationUtils.safeNavigateById(R.id.fragment_jokes, fragment)
      }
      14 -> {
        NavigationUtils.safeNavigateById(R.id.fragment_card, fragment)
      }
      15 -> {
        var text = fragment.getSupportHelper()
        text.contactSupport(fragment.context, null)
      }
      17 -> {
        // AccountStateHandler flag 1 opens settings for premium users and shows a yes/no sheet
        // otherwise.
        var invite = fragment.getViewModel()

        var lambda = AccountStateHandler(fragment, 1)
        ViewModelUtils.withState(invite, lambda)
      }
      18 -> {
        NavigationUtils.safeNavigateById(R.id.fragment_notifications, fragment)
      }
      19 -> {
        // The version text is appended as a query parameter to the what's-new page URL.
        CommonUtils.openCustomTab(
          fragment.context,
          "https://app.example/mobile/whatsnew_android.html?version=".plus("2026.19")
        )
      }
      else -> {
        CommonUtils.openCustomTab(
            fragment.context,
            "https://app.example/translate"
        )
      }
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    // Only the notifications action is consumed with true; any other item returns false, reporting
    // it unhandled.
    if(item.itemId == R.id.action_notifications) {
      NavigationUtils.safeNavigateById(R.id.fragment_activity_log, fragment)
      return true
    }
    return false
  }

}
