/*
 * Handles taps on the account screen's list models and its toolbar menu, with the mode fixed at
 * construction choosing one action on the given fragment: opening web pages or the store, sharing,
 * showing support options or the paywall, or calls into A1_2 and Launcher. Modes 7 and 16 first
 * read the view model's current state and hand it to AccountStateHandler with its mode 0 or 1.
 * Mode 5 keeps tap times in the fragment's debugTapTimes list between calls. Any unlisted mode, 10
 * included, opens the data page.
 */
package account.state

import analytics.ShareSource
import app.analytics.ViewPremiumFeaturesEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.account.AccountFragment
import com.google.android.gms.internal.measurement.A1_2
import coroutines.Launcher
import navigation.ActionDirections
import options.SheetOption
import premium.Paywall
import share.ShareDirector
import sheets.OptionSheets
import support.SupportAction
import app.slopes.coroutines.SuspendBody
import util.CommonUtils
import viewstate.StateReader
import widget.MenuClickListener
import java.time.Duration
import java.time.Instant

// Click handlers of the account screen; mode selects the row or button handled.
class AccountClickHandler(val fragment: AccountFragment, val mode: Int) : g0<F_2<*>, Any>, MenuClickListener {

    /**
     * Only mode decides the action; model, parentView and clickedView are not read.
     */
    override fun c(model: F_2<*>, parentView: Any, clickedView: View) {
        when (mode) {
            0 -> CommonUtils.openUrl(fragment.context, "https://app-home.example/mobile/terms.html")
            1 -> A1_2.D(fragment, 2131361902)
            2 -> {
                // Open the store listing, falling back to the web page when no store app handles it
                val context = fragment.context
                // When the fragment has no context, this tap does nothing. Modes 3 and 4 likewise
                // skip when the activity or context is null.
                if (context != null) {
                    try {
                        val uri = Uri.parse("market://details?id=" + "com.zalmetix.slopes")
                        context.startActivity(Intent("android.intent.action.VIEW", uri))
                    } catch (e: ActivityNotFoundException) {
                        CommonUtils.openUrl(context,
                            "https://play.google.com/store/apps/details?id=" + "com.zalmetix.slopes")
                    }
                }
            }
            3 -> {
                val activity = fragment.activity
                if (activity != null) {
                    val director = fragment.shareDirector
                    val text = activity.getString(2132017254)
                    val intent = ShareDirector.createShareIntent(activity, text, null)
                    // The share source is recorded on the director's tracker before the share
                    // activity starts.
                    director.tracker.pendingSource = ShareSource("unknown")
                    activity.startActivity(intent)
                }
            }
            4 -> {
                val context = fragment.context
                if (context != null) {
                    val first = fragment.getString(2132017202)
                    // The four sheet options run SupportAction with codes 2, 3, 4 and 5, in the
                    // order shown.
                    val firstOption = SheetOption(first, SupportAction(context, 2))
                    val second = fragment.getString(2132017201)
                    val secondOption = SheetOption(second, SupportAction(context, 3))
                    val third = fragment.getString(2132017200)
                    val thirdOption = SheetOption(third, SupportAction(context, 4))
                    val fourth = fragment.getString(2132017205)
                    OptionSheets.show(context, firstOption, secondOption, thirdOption,
                        SheetOption(fourth, SupportAction(context, 5)))
                }
            }
            5 -> {
                // Navigate once the last three taps fall within one second
                val timestamps = fragment.debugTapTimes
                // The list is trimmed to two entries before the new tap is added, so it never
                // holds more than three. Taps at 0.0, 0.4 and 0.9 s give a 0.9 s span and
                // navigate. A fourth tap at 2.0 s drops 0.0 and leaves a 1.6 s span, which does
                // not navigate.
                if (timestamps.size > 2) {
                    timestamps.removeAt(0)
                }
                val now = Instant.now()
                timestamps.add(now)
                // With fewer than three recorded taps, nothing happens.
                if (timestamps.size == 3) {
                    val delta = Duration.between(timestamps.first(), timestamps.last())
                    if (CommonUtils.secondsOf(delta) < 1.0) {
                        A1_2.E(fragment, ActionDirections(2131361944))
                    }
                }
            }
            6 -> A1_2.D(fragment, 2131361938)
            7 -> StateReader.readState(fragment.viewModel, AccountStateHandler(fragment, 0))
            8 -> {
                // Mode 8 shows the paywall and then tracks a premium-features event tagged
                // account. Mode 11 shows the paywall without tracking.
                Paywall.show(fragment.requireActivity())
                fragment.analytics.track(ViewPremiumFeaturesEvent("account"))
            }
            9 -> Launcher.launch(fragment, null, null, SuspendBody(fragment, null, 21), 3)
            11 -> Paywall.show(fragment.requireActivity())
            12 -> A1_2.D(fragment, 2131361903)
            13 -> A1_2.D(fragment, 2131361928)
            14 -> A1_2.D(fragment, 2131361918)
            15 -> fragment.helpCenter.show(fragment.context, null)
            16 -> StateReader.readState(fragment.viewModel, AccountStateHandler(fragment, 1))
            17 -> A1_2.D(fragment, 2131361926)
            // The version is appended as the query value.
            18 -> CommonUtils.openUrl(fragment.context,
                "https://app-home.example/mobile/whatsnew_android.html?version=" + "2026.18")
            19 -> CommonUtils.openUrl(fragment.context, "https://app-home.example/translate")
            else -> CommonUtils.openUrl(fragment.context, "https://app-home.example/mobile/data.html")
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // This is the item whose icon AccountStateHandler mode 2 switches with dark mode. True is
        // returned only for this item, and false for any other.
        if (item.itemId == 2131362541) {
            A1_2.D(fragment, 2131361882)
            return true
        }

        return false
    }
}
