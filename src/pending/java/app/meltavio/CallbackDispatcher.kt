/*
 * One object implements several single-method callback interfaces and forwards each call to
 * target. Methods a, accept, apply and test cast target to a Kotlin function type and invoke it.
 * Methods b, c and onMenuItemClick instead cast target to a specific fragment or host and run
 * fixed steps on it. The type value is read only in accept and test, and there every branch makes
 * the same call. Callers must pair the target with the interface it is used through, because a
 * mismatched cast throws ClassCastException.
 */
package app.meltavio

import librarymembers.*
import B.R0_2
import android.view.MenuItem
import android.view.View
import app.analytics.ViewPremiumFeaturesEvent
import app.core.SourceScreen
import app.dialogs.createDialog
import app.format.displayName
import app.recording.ActionNavToResortMaps
import app.recording.ui.RecordMenuHost
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.g0
import com.google.android.gms.internal.measurement.A1_2

// [type] selects which callback [target] stands for.
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher(
  private val target: Any,
  private val type: Int,
) : Ja.d_2<Any?>,
  g0<EpoxyModel<*>, Any>,
  Ja.f<Any>,
  t.b_2<Boolean>,
  N7.e_2<Any>,
  Ja.c_2<Any, Any, Any>,
  R0_2,
  Ja.b_2<Any?> {

  /**
   * Passes the value and the error through unchanged; either one may be null.
   */
  override fun a(value: Any?, error: Throwable?) {
    (target as (Any?, Throwable?) -> Any?).invoke(value, error)
  }

  override fun accept(value: Any?) {
    // Every branch, including else, invokes target with the single value, so type does not change
    // the outcome.
    when (type) {
      0 -> (target as (Any?) -> Any?).invoke(value)
      1 -> (target as (Any?) -> Any?).invoke(value)
      3 -> (target as (Any?) -> Any?).invoke(value)
      5 -> (target as (Any?) -> Any?).invoke(value)
      6 -> (target as (Any?) -> Any?).invoke(value)
      9 -> (target as (Any?) -> Any?).invoke(value)
      10 -> (target as (Any?) -> Any?).invoke(value)
      11 -> (target as (Any?) -> Any?).invoke(value)
      12 -> (target as (Any?) -> Any?).invoke(value)
      13 -> (target as (Any?) -> Any?).invoke(value)
      14 -> (target as (Any?) -> Any?).invoke(value)
      16 -> (target as (Any?) -> Any?).invoke(value)
      18 -> (target as (Any?) -> Any?).invoke(value)
      19 -> (target as (Any?) -> Any?).invoke(value)
      20 -> (target as (Any?) -> Any?).invoke(value)
      21 -> (target as (Any?) -> Any?).invoke(value)
      22 -> (target as (Any?) -> Any?).invoke(value)
      23 -> (target as (Any?) -> Any?).invoke(value)
      24 -> (target as (Any?) -> Any?).invoke(value)
      26 -> (target as (Any?) -> Any?).invoke(value)
      27 -> (target as (Any?) -> Any?).invoke(value)
      else -> (target as (Any?) -> Any?).invoke(value)
    }
  }

  override fun apply(p0: Any, p1: Any): Any {
    // The result is cast to Pair, so the function must return a non-null Pair or the call throws.
    return (target as (Any, Any) -> Any?).invoke(p0, p1) as Pair<*, *>
  }

  override fun b(isGranted: Boolean) {
    val fragment = target as PermissionRequestFragment
    // Only a grant writes the setting; a denial leaves the stored value as it was.
    if (isGranted) {
      fragment.slopesSettings.setPermissionGranted(true)
    }
  }

  override fun c(
    model: EpoxyModel<*>,
    parentView: Any,
    clickedView: View,
  ) {
    val fragment = target as RecordStatsFragment
    val viewModel = fragment.viewModel
    // Opens the premium screen tagged with its source cell, then records the analytics event.
    viewModel.router.showPremium("recording_stats_inline_cell", false)
    viewModel.analytics.track(ViewPremiumFeaturesEvent("recording"))
  }

  override fun d(container: y7.B_2): Any {
    // The container is ignored and target itself is returned.
    return target
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    val host = target as RecordMenuHost
    val fragment = host.fragment
    when (item.itemId) {
      2131362935 -> {
        val context = host.context
        // Without a context nothing is shown, but the item is still reported as handled.
        if (context != null) {
          // This is null when the service is not bound or has no resorts, and then the code falls
          // through to the dialog.
          val resort = fragment.recordingService?.resorts?.lastOrNull()
          if (resort != null) {
            val id = resort.id
            // Maps open when the resort has trail maps or an offline map is stored for its id;
            // otherwise the message dialog is built.
            if (!resort.trailMaps.isNullOrEmpty() || host.offlineMaps.hasMap(id)) {
              A1_2.E(fragment, ActionNavToResortMaps(id))
              return true
            }
          }
          val builder = createDialog(context, 0, 2132018562)
          val message = host.strings.getString(
            2132018561,
            if (resort != null) displayName(resort, host.settings) else "Unknown",
          )
          (builder.y as v.d_2).f = message
          com.google.android.libraries.places.internal.a_2.x(builder, android.R.string.ok, null)
        }
        return true
      }
      2131363218 -> {
        fragment.router.navigate("record", SourceScreen.RECORD)
        return true
      }
      2131363508 -> {
        fragment.helpCenter.show(fragment.context, null)
        return true
      }
    }
    // Returning false leaves any other menu id to other handlers.
    return false
  }

  override fun test(p0: Any): Boolean {
    return when (type) {
      // Both branches make the same call, so type does not change the result.
      4 -> (target as (Any) -> Boolean).invoke(p0)
      else -> (target as (Any) -> Boolean).invoke(p0)
    }
  }
}
