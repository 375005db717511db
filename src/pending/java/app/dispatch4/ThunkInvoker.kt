/*
 * Wraps one of 28 small actions as a zero-argument function, where kind picks the action and
 * payload is its single input. Each branch first casts payload to the type that branch expects, so
 * a kind paired with the wrong payload fails with ClassCastException when invoked. Some branches
 * build and return a value, such as a controller, an iterator, a flag or a descriptor. The others
 * act on their payload and return Unit. Any kind outside 0 to 27, including a negative one, falls
 * into the final branch.
 */
package app.dispatch4

import librarymembers.*
import android.app.job.JobScheduler
import android.content.res.AssetManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.WorkDatabase
import app.billing.PurchaseResult
import app.recording.ui.ActiveRecordingUiManager
import app.resorts.ResortController
import app.slopes.util.SlopesUtils
import app.sync.SyncManager
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.BaseGridFragment
import app.ui.base.EpoxySheetFragment
import app.util.ScreenMetrics
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.AccountDialogFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.vo.StatusChange
import com.melvinia.beacon.ui.R
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import java.io.Closeable
import java.io.IOException
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.security.cert.X509Certificate
import java.time.DateTimeException
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.premium.recording.RecordingMapsTrialUpsellDialog

/** Zero-argument function whose body is selected by [kind] and applied to [payload]. */
class ThunkInvoker(val kind: Int, val payload: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                // Only a cast; the same list is handed back.
                return this.payload as List<*>
            }
            1 -> {
                val dialog = this.payload as RecordingMapsTrialUpsellDialog
                // The purchase is attempted only when the state has product details, a matching
                // offer exists, and the dialog still has both an activity and a view.
                // purchaseLaunched becomes true only for PurchaseResult.SUCCESS, and the dialog is
                // invalidated after each attempt.
                withState(dialog.viewModel) { state ->
                    val productDetails = state.productDetails
                    val offerDetails = if (productDetails != null) SlopesUtils.findOfferDetails(productDetails) else null
                    val activity = dialog.activity
                    val view = dialog.view
                    if (productDetails != null && offerDetails != null && activity != null && view != null) {
                        dialog.purchaseLaunched = dialog.purchaseAssistant.purchase(activity, view, productDetails, offerDetails.offerToken) == PurchaseResult.SUCCESS
                        dialog.invalidate()
                    }
                }
                return Unit
            }
            2 -> {
                val am = this.payload as AssetManager
                return SlopesUtils.loadRegions(am)
            }
            3 -> {
                val manager = this.payload as ActiveRecordingUiManager
                manager.applyState(manager.config.defaultState, true)
                return Unit
            }
            4 -> {
                // Each certificate is cast, so any element that is not an X509Certificate throws.
                return (this.payload as StormSpan).certificates().map { it as X509Certificate }
            }
            5 -> {
                val fragment = this.payload as ResortFragment
                return ResortController(
                    fragment.resortStore,
                    fragment.tripStore,
                    fragment.userStore,
                    fragment.unitFormatter,
                    fragment.mapStyleStore,
                    fragment.languageManager
                )
            }
            6 -> {
                val fragment = this.payload as LibsSupportFragment
                val applicationContext = fragment.requireContext().applicationContext
                val data = fragment.arguments?.getSerializable("data")
                // A missing "data" argument or one of the wrong type falls back to a default
                // ga.d_2 configuration instead of failing.
                val config = data as? ga.d_2 ?: run {
                    Log.i("AboutLibraries", "Fallback to default configuration, due to missing argument")
                    ga.d_2()
                }
                val builder = B3.k2(3)
                val context = fragment.requireContext()
                // getIdentifier returns 0 when no "aboutlibraries" raw resource exists; the open
                // then throws, the error is logged and builder.b stays unset.
                val identifier = context.resources.getIdentifier("aboutlibraries", "raw", context.packageName)
                try {
                    val json = context.resources.openRawResource(identifier).bufferedReader().use { it.readText() }
                    builder.b = json
                } catch (e: Throwable) {
                    Log.e(
                        "AboutLibraries",
                        "Unable to retrieve library information given the `raw` resource identifier. \nPlease make sure either the gradle plugin is properly set up, or the file is manually provided. "
                    )
                    println("Could not retrieve libraries")
                }
                return la.b_2(applicationContext, config, builder)
            }
            7 -> {
                val connection = this.payload as je.q_2
                try {
                    // An IOException here does not propagate; g is called with PROTOCOL_ERROR for
                    // both codes and the exception as the cause.
                    connection.Q.t(2, 0, false)
                } catch (e: IOException) {
                    val errorCode = je.c_2.PROTOCOL_ERROR
                    connection.g(errorCode, errorCode, e)
                }
                return Unit
            }
            8 -> {
                // True when the provider exposes a public getWindowExtensions() returning WindowExtensions.
                val provider = this.payload as ac.d_2
                // Throws rather than returning false if either class or the method cannot be found
                // through provider.a.
                val providerClass = provider.a.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val getWindowExtensions = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = provider.a.loadClass("androidx.window.extensions.WindowExtensions")
                return getWindowExtensions.returnType == extensionsClass && Modifier.isPublic(getWindowExtensions.modifiers)
            }
            9 -> {
                return nd.m_2.c((this.payload as SyncManager).preferences.getBoolean("KEY_BACKFILL_FRIENDS", false))
            }
            10 -> {
                val fragment = this.payload as l.e_2
                return fragment.resources.getDimensionPixelSize(R.dimen.hs_beacon_bottom_sheet_margin_top)
            }
            11 -> {
                val version = this.payload as l2.k_2
                // Packs three fields into one number as t·2^64 + u·2^32 + v; for example t=1, u=2,
                // v=3 gives 18446744082299486211. Ordering by this value therefore compares t
                // first, then u, then v.
                return BigInteger.valueOf(version.t.toLong()).shiftLeft(32).or(BigInteger.valueOf(version.u.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(version.v.toLong()))
            }
            12 -> {
                val fragment = this.payload as BaseBottomSheetFragment<*>
                // The sheet is treated as needing expansion only when its options ask for it and
                // the activity is at least 600dp wide.
                return fragment.sheetOptions.needsExpansion && ScreenMetrics.of(fragment.requireActivity()).widthDp >= 600
            }
            13 -> {
                val sheetFragment = this.payload as EpoxySheetFragment
                return sheetFragment.createController()
            }
            14 -> {
                return (this.payload as BaseGridFragment).buildController()
            }
            15 -> {
                // Uses the same 600dp width threshold as the sheet check above.
                return ScreenMetrics.of((this.payload as AccountDialogFragment).requireActivity()).widthDp >= 600
            }
            16 -> {
                val fragment = this.payload as RegistrationFragment
                val context = fragment.context
                // Without an attached context nothing is restored. Restoring runs on the IO
                // dispatcher in the view's lifecycle scope, so it is cancelled once the view is
                // destroyed.
                if (context != null) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.restoreSavedCredentials(context)
                    }
                }
                return Unit
            }
            17 -> {
                return (this.payload as Array<*>).iterator()
            }
            18 -> {
                return (this.payload as Iterable<*>).iterator()
            }
            19 -> {
                val disposableRef = this.payload as AtomicReference<Xa.c_2?>
                // The swap is atomic, so the previous value is read and replaced in one step. c()
                // runs on whatever value was held before, and is skipped only when that value was
                // null.
                val andSet = disposableRef.getAndSet(ab.d_2.INSTANCE)
                if (andSet != null) {
                    andSet.c()
                }
                return Unit
            }
            20 -> {
                de.e_2.b(this.payload as se.i_2)
                return Unit
            }
            21 -> {
                val objectRef = this.payload as Ref.ObjectRef<*>
                de.e_2.b(objectRef.element as Closeable?)
                return Unit
            }
            22 -> {
                val call = (this.payload as se.e_2).h
                // Throws NullPointerException if h has not been set.
                call!!.cancel()
                return Unit
            }
            23 -> {
                C2.d_2.a(this.payload as u2.j_2)
                return Unit
            }
            24 -> {
                val workManager = this.payload as u2.p_2
                val database: WorkDatabase = workManager.g_2
                val context = workManager.e
                // On API 34 and above, an extra cancelAll is issued before the per-job
                // cancellation below.
                if (Build.VERSION.SDK_INT >= 34) {
                    w2.a_2.b(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val jobs = w2.d_2.e(context, jobScheduler)
                // A null or empty job list skips the loop, but the steps after it still run.
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs) {
                        w2.d_2.d(jobScheduler, info.id)
                    }
                }
                (k8.u0_2.K(database.y().a, false, true, A4.L_2(22)) as Number).toInt()
                u2.g.b(workManager.f, database, workManager.i)
                return Unit
            }
            25 -> {
                val change = this.payload as StatusChange
                return try {
                    // DateTimeParseException is a subclass of DateTimeException, so a malformed or
                    // incomplete date string yields null instead of throwing.
                    LocalDate.from(StatusChange.dateFormatter.parse(change.date))
                } catch (e: DateTimeException) {
                    null
                }
            }
            26 -> {
                val polyBase = this.payload as xd.f
                // The descriptor is given the serial name "kotlinx.serialization.Polymorphic", and
                // polyBase is captured for its builder.
                val descriptor = p9.a_2.r("kotlinx.serialization.Polymorphic", zd.c_2.b, arrayOf<zd.g>(), t4.z_2(13, polyBase))
                return zd.b_2(descriptor, polyBase.a)
            }
            27 -> {
                val suggestion = this.payload as xd.h_2
                return p9.a_2.r("com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion", zd.c_2.c, arrayOf<zd.g>(), xd.g(suggestion, 0))
            }
            else -> {
                // Every kind not matched above lands here, so its payload must be a zd.h_2.
                val descriptorStruct = this.payload as zd.h_2
                return Bd.Q_2.e(descriptorStruct, descriptorStruct.k)
            }
        }
    }
}
