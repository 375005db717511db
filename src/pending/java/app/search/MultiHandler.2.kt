/*
 * Implements several unrelated callback interfaces in one class whose methods each cast first and
 * second to the pair they expect. An instance must therefore be built with the arguments for the
 * interface it is invoked through, or a ClassCastException follows. Only onMenuItemClick reads
 * kind. The other methods handle the result of an in-app review request, hand a task to an
 * executor, log a failed image copy and show a message, and turn a one-tap sign-in failure into a
 * credential exception posted to an executor.
 */
package app.search

// The rest of MultiHandler (issue10h, session 18), verbatim: every kind but 12 (the friend row), 13 (the group row), the past trip menu (14) and the global search's 0 and 1 (session 30), which are built in MultiHandler.kt.

import librarymembers.*
import android.app.Activity
import android.content.Intent
import android.os.CancellationSignal
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.alerts.alertDialogBuilder
import app.backup.BillingIssue
import app.callbacks.FragmentCallback
import app.deeplink.InAppReviewManager
import app.dialogs.ButtonItem
import analytics.RateInteractionEvent
import app.library.DialogClickListener
import app.resort2.ShareDialogFragment
import app.sheets.showActionSheet
import app.trip.PastTripMenuHandler
import app.trip.PastTripState
import app.ui.base.showMessage
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.vo.Group
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import java.time.ZonedDateTime
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Listener shared by several screens; [kind] selects which behaviour runs. */
class MultiHandler(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : com.airbnb.epoxy.f0_2<com.airbnb.epoxy.C_2<*>, Any?>,
    B.T0,
    Za.c_2<Any?>,
    B.z1_2,
    H6.f<Any?>,
    H6.e_2,
    J.j_2<Any?> {

    /**
     * A failed request does nothing; a successful one records a rate interaction and stamps
     * lastVersion and lastDate before the early return below, so those are saved even when no
     * activity starts.
     */
    override fun K(request: H6.k_2<Any?>) {
        val inAppReviewManager = first as InAppReviewManager
        val activity: Activity = second as FragmentActivity
        if (request.isSuccessful) {
            val reviewInfo = request.result as w7.a_2
            inAppReviewManager.sessionStore.record(RateInteractionEvent())
            inAppReviewManager.lastVersion = "2026.19"
            inAppReviewManager.lastDate = ZonedDateTime.now()
            val reviewClient = inAppReviewManager.reviewClient
            val info = reviewInfo as w7.b_2
            // This branch returns before any intent is built, so nothing is launched.
            if (info.u) {
                Mb.H_2.C(null)
                return
            }
            // Launch the review flow through the Play Core dialog wrapper
            val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            intent.putExtra("confirmation_intent", info.t)
            // Passes along the caller's current system UI visibility, read from its decor view at
            // launch time.
            intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
            val completionSource = H6.l_2()
            val handler = reviewClient.v as Handler
            intent.putExtra("result_receiver", q0.c_2(handler, completionSource))
            // Started from the activity itself, so no FLAG_ACTIVITY_NEW_TASK is needed.
            activity.startActivity(intent)
        }
    }

    /**
     * Returns Unit as soon as the task is handed to the executor; whether the work runs before
     * that depends on the executor.
     */
    override fun a(completer: J.i_2<Any?>): Any {
        val executor = first as Executor
        val block = second as () -> Any?
        val cancelled = AtomicBoolean(false)
        val cancelListener = t2.q_2(cancelled, 1)
        val directExecutor = t2.l_2.INSTANCE
        val cancellationFuture = completer.c
        // When completer.c is null, no listener is registered and only the task receives the flag.
        if (cancellationFuture != null) {
            // Registered before execute, so the listener is attached before the task can start.
            cancellationFuture.a(cancelListener, directExecutor)
        }
        executor.execute(t2.r_2(cancelled, completer, block, 1))
        return Unit
    }

    /**
     * The argument must be a Throwable or the cast throws; it is logged with the image path, then
     * a fixed string resource is shown on the share dialog.
     */
    override fun accept(o: Any?) {
        val path = first as String
        val shareDialogFragment = second as ShareDialogFragment
        val throwable = o as Throwable
        Ze.d_2.a.d(throwable, "Failed to copy image for $path with content resolver")
        showMessage(shareDialogFragment, 2132019109)
    }

    /**
     * Only an e of type g whose e.t.t is in p0.c_2.b yields GET_INTERRUPTED; any other exception,
     * such as a plain RuntimeException, yields GET_NO_CREDENTIALS.
     */
    override fun j(e: Exception) {
        val controller = first as q0.d_2
        val cancellationSignal = second as CancellationSignal?
        val type = if (e is com.google.android.gms.common.api.g && p0.c_2.b.contains(e.t.t)) {
            "GET_INTERRUPTED"
        } else {
            "GET_NO_CREDENTIALS"
        }
        val message = "During begin sign in, failure response from one tap: " + e.message
        // Trace: RuntimeException("x") gives GET_NO_CREDENTIALS, so k0.f carrying a message that
        // ends "one tap: x".
        val exception: k0.e_2 = when (type) {
            "GET_NO_CREDENTIALS" -> k0.f(message)
            "GET_INTERRUPTED" -> k0.d_2(1, message)
            "GET_CANCELED_TAG" -> k0.c_2(message)
            else -> k0.d_2(3, message)
        }
        // Nothing is delivered when this is true; a null signal is passed through unchanged.
        if (o0.f.a(cancellationSignal)) {
            return
        }
        controller.e().execute(q0.a_2(controller, exception, 0))
    }

    /**
     * Returns true only when the click was acted on, so false leaves the item to the menu's other
     * handling.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = false
        when (this.kind) {
            // The item id is used as an index into the list, so item id 3 invokes the handler with
            // list[3]; ids must be valid indices, and items with a submenu are left unhandled.
            2 -> {
                val handler = this.first as OptionSelectedHandler
                val list = this.second as List<*>
                if (!item.hasSubMenu()) {
                    handler.invoke(list.get(item.getItemId()))
                    handled = true
                }
            }
            4 -> {
                val premiumInfoFragment = this.first as PremiumInfoFragment
                val toolbar = this.second as MaterialToolbar
                // Kinds 4, 7, 8 and the fallback share this pattern: only this item id opens the
                // support helper with the screen's own BillingIssue, using the toolbar's context,
                // and any other item returns false.
                if (item.getItemId() == 2131362514) {
                    premiumInfoFragment.supportHelper.open(toolbar.context, BillingIssue.PRICING)
                    handled = true
                }
            }
            7 -> {
                val garminSettingsFragment = this.first as GarminSettingsFragment
                val toolbar2 = this.second as MaterialToolbar
                if (item.getItemId() == 2131362514) {
                    garminSettingsFragment.supportHelper.open(toolbar2.context, BillingIssue.GARMIN)
                    handled = true
                }
            }
            8 -> {
                val ikonSettingsFragment = this.first as IkonSettingsFragment
                val toolbar3 = this.second as MaterialToolbar
                if (item.getItemId() == 2131362514) {
                    ikonSettingsFragment.supportHelper.open(toolbar3.context, BillingIssue.IKON)
                    handled = true
                }
            }
            else -> {
                // Every kind not matched above lands here, so the pair must be a
                // StravaSettingsFragment and a MaterialToolbar, or the casts throw.
                val stravaSettingsFragment = this.first as StravaSettingsFragment
                val toolbar4 = this.second as MaterialToolbar
                if (item.getItemId() == 2131362514) {
                    stravaSettingsFragment.supportHelper.open(toolbar4.context, BillingIssue.STRAVA)
                    handled = true
                }
            }
        }
        return handled
    }
}
