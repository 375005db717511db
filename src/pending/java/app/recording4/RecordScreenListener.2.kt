package app.recording4
import analytics.ViewPremiumFeaturesEvent
import android.util.Log
import android.view.MenuItem
import android.view.View
import app.map.search.IndexedCallback
import app.alert.DialogParams
import app.base.ValuePair
import app.callbacks.Callback
import app.callbacks.Condition
import app.callbacks.PairFunction
import app.components.Message2
import app.components.RemoteConfigSubscriber
import app.crash.CrashlyticsComponent
import app.crash.RolloutsStateListener
import app.deeplink.ScreenNavigator
import app.features.PairTransform
import app.graphics.InsetValues
import app.sdkinit.TaskListener
import app.insets.InsetsCallback
import app.insets.InsetsHolder
import app.interop.RemoteConfigInterop
import app.location.LocationFix
import app.maps.MapStore
import app.nav.NavHelper
import app.paywall.PaywallController
import app.paywall.PaywallSource
import app.premium.PremiumQuickStartHolder
import app.recording.ui.ActiveRecordingUiManager
import app.recording.ui.RecordStateHandler
import app.recordui.RunByRunStatsCallback
import app.recordui.RunByRunStatsDialogFragment
import app.recordui.RunStatsAction
import app.remoteconfig.ConfigCache
import app.remoteconfig.RemoteConfigRegistry
import app.stats2.ResortNames
import app.summary.SummaryAction
import app.view.anim.InsetsListener
import app.view.anim.WindowInsetsCompat2
import app.widget.MenuClickListener
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.premium.PremiumQuickStartViewItem_
import com.melvinia.beacon.internal.domain.model.a_2
import java.util.concurrent.Executor

// The rest of RecordScreenListener: the roles no file in the tree constructs (only kind 23, the menu
// click, is built). Its first-commit declaration was:
// class RecordScreenListener(
//     val listenerKind: Int,
//     val delegate: Any
// ) : Callback<Any>, RemoteConfigSubscriber, f0_2<PremiumQuickStartViewItem_, PremiumQuickStartHolder>,
//     Condition<Any>, PairFunction<Any, Any, Any>, MenuClickListener, InsetsListener {
//     /**
//      * The delegate's type must match listenerKind, or the cast throws. Unlisted kinds, such as 8,
//      * 12 or anything above 26, fall through to IndexedCallback.
//      */
//     override fun accept(value: Any) {
//         when (listenerKind) {
//             0 -> (delegate as a_2).invoke(value)
//             1, 4, 5, 6, 7 -> (delegate as RecordStateEffectHandler).invoke(value)
//             2, 3 -> (delegate as RecordingStartCallback)(value)
//             10, 11 -> (delegate as RunStatsAction).invoke(value)
//             13 -> (delegate as SummaryAction).invoke(value)
//             15, 16 -> (delegate as RunByRunStatsCallback).invoke(value)
//             18, 19, 20, 22, 24, 25, 26 -> (delegate as RecordStateHandler).invoke(value)
//             else -> (delegate as IndexedCallback).invoke(value)
//         }
//     }
// 
//     /**
//      * A transform that returns anything other than a ValuePair throws here.
//      */
//     override fun apply(first: Any, second: Any): Any {
//         val transform = delegate as PairTransform
//         return transform.invoke(first, second) as ValuePair
//     }
// 
//     override fun d(model: PremiumQuickStartViewItem_, holder: PremiumQuickStartHolder, view: View) {
//         val fragment = delegate as RunByRunStatsDialogFragment
//         val viewModel = fragment.viewModel
//         (viewModel.paywallPresenter as PaywallController).openPaywall("recording_stats_inline_cell", false)
//         viewModel.analytics.track(ViewPremiumFeaturesEvent("recording"))
//     }
// 
//     /**
//      * Kind 8 stores the Crashlytics component. Every other kind registers a RemoteConfig rollouts
//      * subscriber.
//      */
//     override fun handle(provider: Message2) {
//         when (listenerKind) {
//             8 -> {
//                 val component = delegate as CrashlyticsComponent
//                 // Level 3 is Log.DEBUG, so the message is written only when debug logging is
//                 // enabled for this tag.
//                 if (Log.isLoggable("FirebaseCrashlytics", 3)) {
//                     Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
//                 }
//                 component.availableComponent.set(provider.get() as CrashlyticsComponent)
//             }
// 
//             else -> {
//                 val subscriber = delegate as RolloutsStateListener
//                 val handler = ((provider.get() as RemoteConfigInterop) as RemoteConfigRegistry).defaultConfig().rolloutsHandler
//                 @Suppress("UNCHECKED_CAST")
//                 (handler.subscribers as MutableSet<Any>).add(subscriber)
//                 val task = (handler.cacheClient as ConfigCache).load()
//                 // The listener runs on the handler's executor and only on success. A failed load
//                 // adds nothing further.
//                 task.addOnSuccessListener(handler.executor as Executor, TaskListener(10, handler, task, subscriber))
//                 if (Log.isLoggable("FirebaseCrashlytics", 3)) {
//                     Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
//                 }
//             }
//         }
//     }
// 
//     /**
//      * The delegate must return a Boolean, or the cast throws.
//      */
//     override fun test(value: Any): Boolean {
//         return (delegate as a_2).invoke(value) as Boolean
//     }
// 
//     override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat2): WindowInsetsCompat2 {
//         val holder = delegate as InsetsHolder
//         val callbacks = holder.callbacks
//         val impl = insets.impl
//         // Each value combines the insets for two type masks through InsetValues.max.
//         val systemInsets = InsetValues.max(impl.insets(519), impl.insets(64))
//         val ignoringVisibility = InsetValues.max(impl.insetsIgnoringVisibility(519), impl.insetsIgnoringVisibility(64))
//         // Only push new insets to the callbacks when they actually changed
//         if (systemInsets != holder.lastInsets || ignoringVisibility != holder.lastIgnoringVisibilityInsets) {
//             holder.lastInsets = systemInsets
//             holder.lastIgnoringVisibilityInsets = ignoringVisibility
//             // Walking from the end means a callback that removes itself during onInsetsChanged
//             // does not shift the indices still to visit.
//             for (i in callbacks.size - 1 downTo 0) {
//                 val callback = callbacks[i] as InsetsCallback
//                 callback.insets = systemInsets
//                 callback.ignoringVisibilityInsets = ignoringVisibility
//                 callback.onInsetsChanged()
//             }
//         }
//         // The insets are returned unchanged, not consumed.
//         return insets
//     }
