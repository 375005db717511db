/*
 * Handles a back press according to the handler's kind. Each branch casts target to the type that
 * kind expects and runs that type's back behaviour: popping a navigation back stack, exiting
 * onboarding on a quick second press, sending a BACK state to a shared web view, or asking a
 * fragment's presenter before popping or finishing. The order of calls matters only inside the
 * onboarding branch, which reads and then overwrites startTime. A target whose type does not match
 * its kind fails the cast with ClassCastException.
 */
package app.callbacks
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import app.display.BaseRepositoryFragment
import app.display.BaseStoreFragment
import app.flow.suspend.ViewModelUtils
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosStateCollector
import app.util.toSecondsDouble
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity
import com.google.android.gms.internal.measurement.FragmentUtils
import com.google.android.gms.internal.measurement.ProductDetailsUtils
import com.melvinia.beacon.internal.presentation.webview.BeaconWebView
import com.melvinia.beacon.ui.BeaconActivity
import java.time.Duration
import java.time.Instant
import beaconweb.BeaconLoadState
import beacon.BeaconWebListener
import beacon.DebugFlags

// The rest of BackPressHandler (issue4, session 6): the kinds no file builds (app.sos.ui.SosDialogFragment builds kind 4, ResortsFragment kind 3). A kind goes back once a caller builds it.
// Parked kinds: 0 1 2 5
private fun BackPressHandler.handleOnBackPressedParked() {
    when (kind) {
        0 -> (target as NavigationController).popBackStack()
        1 -> {
            val activity = target as OnboardingActivity
            val navController = activity.navHost.navController
            // The current destination id decides whether back stays inside the graph. A null
            // destination or id matches neither permission route and falls to the double-tap
            // branch.
            val backStackId =
                navController.delegate.currentDestination()?.properties?.id
            when (backStackId) {
                // these routes go back within the navigation graph
                R.id.permsFragment,
                R.id.permsNotificationsFragment -> {
                    navController.popBackStack()
                }
                // anywhere else double tap exits
                else -> {
                    // Worked example: a press 1.5 s after the previous one finishes the whole
                    // task, while a press 3 s after it only shows the toast. Both cases set
                    // startTime to now, so the next press is measured from this one.
                    val now = Instant.now()
                    val duration = Duration.between(activity.startTime, now)
                    if (duration.toSecondsDouble() < 2.0) {
                        activity.finishAffinity()
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.press_again_to_quit,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    activity.startTime = now
                }
            }
        }
        2 -> {
            val activity = target as BeaconActivity
            val action = BackPressAction(6, this, activity)
            // With strict thread checks on, a call made off the main looper throws before any web
            // view is created or read from the cache.
            if (DebugFlags.strictThreadChecks && Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalStateException("Beacon must be started from a main thread.")
            }
            // the web view is created once and reused afterwards
            var webView = ProductDetailsUtils.cachedBeaconWebView
            if (webView == null) {
                webView = BeaconWebView(activity)
                ProductDetailsUtils.cachedBeaconWebView = webView
            }
            // A new listener is added on every back press, bound to this activity and an action of
            // kind 6, before BACK is dispatched to the web view.
            val listener = BeaconWebListener(webView, activity, action)
            webView.listeners.add(listener)
            webView.dispatch(BeaconLoadState.BACK)
        }
        5 -> {
            val fragment = target as BaseRepositoryFragment
            // The presenter is asked first. FragmentUtils.popOrFinish is called only when
            // handleBack returns false, and the BaseStoreFragment branch below follows the same
            // rule.
            with(fragment) { if (!presenter.handleBack()) FragmentUtils.popOrFinish(this) }
        }
        // Any other kind (R8's else): a BaseStoreFragment.
        else -> {
            val fragment = target as BaseStoreFragment
            with(fragment) { if (!presenter.handleBack()) FragmentUtils.popOrFinish(this) }
        }
    }
}
