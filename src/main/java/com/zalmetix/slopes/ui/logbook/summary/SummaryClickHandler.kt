/*
 * Sends clicks on summary Epoxy models, and taps in the summary overflow menu, to fragment and
 * view-model actions, with kind choosing the action. Most branches first read the current state
 * through withState. They then act, show the upgrade offer, or pass a callback to the fragment's
 * premium gate. Kind 6 builds the popup and gives it a new handler of kind 18, whose
 * onMenuItemClick serves the menu items. If d is called with kind 18, it falls into the else
 * branch and refreshes the sessions.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.f0_2
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.friends.FriendMenuAction
import app.friends.QrCodeDialogFragment
import app.health.HealthSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import navigation.safeNavigate
import app.backup.BillingIssue

class SummaryClickHandler(val fragment: SummaryFragment, val kind: Int) :
    f0_2<EpoxyModel<*>, Any>, PopupMenu.OnMenuItemClickListener {
  /**
   * Only kind 11 reads the model and only kind 6 reads the clicked view, which anchors the popup.
   */
  override fun d(model: EpoxyModel<*>, parentView: Any, clickedView: View) {
    when (kind) {
      // Shares its support topic with the Garmin case of kind 11.
      0 -> {
        fragment.supportHelper.show(fragment.context, BillingIssue.GARMIN_MISSING_LIFTS_AND_HEART_RATE)
      }
      1 -> {
        fragment.openTimeline()
      }
      2 -> {
        // Runs in a coroutine launched from the fragment, so the trial start can suspend without
        // holding up the click.
        fragment.launch {
          fragment.startFreeTrial()
        }
      }
      3 -> {
        val sheet = fragment.requireBinding().sheetRecyclerView
        // Posted to the sheet's queue, so the expansion runs after this click dispatch returns.
        sheet.post { BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED }
      }
      // Same as kind 3.
      4 -> {
        val sheet = fragment.requireBinding().sheetRecyclerView
        sheet.post { BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED }
      }
      5 -> {
        // Run comparison needs canCompareRuns; when it is allowed, every activity id of the day
        // goes to the compare screen as an array.
        withState(fragment.viewModel) { state ->
          if (state.canCompareRuns) {
            fragment.safeNavigate(ActionNavToCompareRuns(state.activityIds.toTypedArray()))
          } else {
            fragment.viewModel.showUpgrade()
          }
        }
      }
      6 -> {
        PopupMenu(
            clickedView.context, clickedView
        ).apply {
          menuInflater.inflate(R.menu.summary_menu, menu)
          // onMenuItemClick never reads kind, so the 18 only matters if this handler's d is ever
          // called.
          setOnMenuItemClickListener(SummaryClickHandler(fragment, 18))
        }.show()
      }
      7 -> {
        // The login check uses this snapshot, and the premium gate gets a fresh one; the gate is
        // handed the friend picker to call with a state.
        withState(fragment.viewModel) { state ->
          if (state.isLoggedIn) {
            val onUnlocked: (SummaryState) -> Unit = { fragment.showRodeWithPicker(it) }
            withState(fragment.viewModel) { current -> fragment.requirePremium(current, onUnlocked) }
          } else {
            fragment.showErrorDialog(fragment.activity)
          }
        }
      }
      8 -> {
        // With no attached activity, neither the QR dialog nor the error dialog is shown.
        withState(fragment.viewModel) { state ->
          fragment.activity?.let { activity ->
            if (state.isLoggedIn) {
              // With no add-me link, nothing is shown even when logged in.
              state.addMeAsFriendUrl?.let {
                QrCodeDialogFragment.newInstance(null, it, FriendMenuAction.ADD_AS_FRIEND, "rode_with_block")
                    .show(activity.supportFragmentManager, null)
              }
            } else {
              fragment.showErrorDialog(activity)
            }
          }
        }
      }
      9 -> {
        // The kind 0 supplier is passed in as the callback, so the Health Connect source switch
        // and permission request are tied to this permissions result.
        fragment.healthConnectManager.onPermissionsResult(fragment.context, SummaryActionSupplier(fragment, 0))
      }
      10 -> {
        // Without a context no dialog is built.
        fragment.context?.let { context ->
          val res = context.resources
          val editText: TextView = EditText(context).apply {
            // Number-only input, so the keyboard offers digits.
            inputType = InputType.TYPE_CLASS_NUMBER
          }
          val container = TextInputLayout(
              context, null
          ).apply {
            setPadding(
                res.getDimensionPixelSize(
                    R.dimen.spacing_m
                ), 0, res.getDimensionPixelSize(R.dimen.spacing_m), 0
            )
            hint = fragment.getString(R.string.max_heart_rate_hint)
            addView(editText)
          }
          MaterialAlertDialogBuilder(context).setTitle(R.string.max_heart_rate).setMessage(
              R.string.max_heart_rate_dialog_desc
          ).setView(container).setPositiveButton(R.string.ok) { _, _ ->
            val maxHeartRate = editText.text.toString().toIntOrNull()
            // toIntOrNull gives null for empty, non-numeric or out-of-range text, and that null is
            // passed to setMaxHeartRate unchanged; for example "185" sets 185 and "" sets null.
            fragment.viewModel.setMaxHeartRate(maxHeartRate)
          }.setNegativeButton(R.string.cancel, null).create().show()
        }
      }
      11 -> {
        // This cast throws unless kind 11 is bound only to SummaryFitnessItem_ models.
        val item = model as SummaryFitnessItem_
        // Garmin data is checked first. With neither Garmin data nor Health Connect as the source,
        // the click does nothing.
        if (item.hasGarminData) {
          fragment.supportHelper.show(fragment.context, BillingIssue.GARMIN_MISSING_LIFTS_AND_HEART_RATE)
        } else if (item.healthSource == HealthSource.HEALTH_CONNECT) {
          fragment.context?.let { context ->
            MaterialAlertDialogBuilder(context).setTitle(R.string.health_source_dialog_title).let { builder ->
              if (fragment.healthConnectManager.hasPermissions()) {
                builder.setMessage(R.string.health_source_dialog_block1)
                    .setPositiveButton(R.string.health_source_dialog_con1) { _, _ ->
                      fragment.healthConnectManager.showDisconnectDialog(context)
                    }.setNegativeButton(android.R.string.cancel, null)
              } else {
                builder.setMessage(R.string.health_source_dialog_block2)
                    .setPositiveButton(android.R.string.ok, null)
              }
            }.create().show()
          }
        }
      }
      12 -> {
        withState(fragment.viewModel) { state ->
          if (state.canShowVitals) {
            // Opens the vitals timeline at time 0L.
            fragment.openTimeline(0L, mode = TimelineFragment.Mode.VITALS)
          } else {
            fragment.viewModel.showUpgrade()
          }
        }
      }
      13 -> {
        // Same as kind 1.
        fragment.openTimeline()
      }
      14 -> {
        // Same gate and navigation as kind 5.
        withState(fragment.viewModel) { state ->
          if (state.canCompareRuns) {
            fragment.safeNavigate(ActionNavToCompareRuns(state.activityIds.toTypedArray()))
          } else {
            fragment.viewModel.showUpgrade()
          }
        }
      }
      15 -> {
        val viewModel = fragment.viewModel
        // The tip to dismiss is taken from the current state.
        withState(viewModel) { state -> viewModel.dismissTip(state) }
      }
      16 -> {
        // Kinds 16 and 17 do the same thing: the tip action opens only through the premium gate.
        val onUnlocked: (SummaryState) -> Unit = { fragment.openTipAction(it) }
        withState(fragment.viewModel) { state -> fragment.requirePremium(state, onUnlocked) }
      }
      17 -> {
        val onUnlocked: (SummaryState) -> Unit = { fragment.openTipAction(it) }
        withState(fragment.viewModel) { state -> fragment.requirePremium(state, onUnlocked) }
      }
      else -> {
        val viewModel = fragment.viewModel
        // Used for kind 18 and any unlisted kind. Each session refreshes in its own completable,
        // so one failure does not stop the others.
        for (sessionId in viewModel.activityIds) {
          val completable = rxCompletable { viewModel.refreshSession(sessionId) }
          // onErrorComplete swallows refresh errors, and the subscription is handed to the view
          // model to be disposed when it is cleared.
          viewModel.disposeOnClear(completable.onErrorComplete().subscribe())
        }
      }
    }
  }

  /**
   * Returns true for the six handled items and false for any other id, so the popup treats that
   * click as unhandled.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.menu_summary_resort_compare -> {
        val onUnlocked: (SummaryState) -> Unit = { fragment.compareResorts(it) }
        withState(fragment.viewModel) { state -> fragment.requirePremium(state, onUnlocked) }
        true
      }
      R.id.menu_summary_friend_compare -> {
        val onUnlocked: (SummaryState) -> Unit = { fragment.compareWithFriends(it) }
        withState(fragment.viewModel) { state -> fragment.requirePremium(state, onUnlocked) }
        true
      }
      R.id.menu_summary_season_compare -> {
        // Unlike resort and friend compare, season compare is not passed through the premium gate
        // here.
        withState(fragment.viewModel) { state -> fragment.compareSeasons(state) }
        true
      }
      R.id.menu_summary_edit -> {
        // The day's first activity opens in the edit screen (SummaryEventHandler kind 4).
        withState(fragment.viewModel) { state ->
          state.activities()?.firstOrNull()?.let { SummaryEventHandler(fragment, 4).invoke(it) }
        }
        true
      }
      R.id.menu_summary_export -> {
        // The day's first activity, as the friend picker takes it, goes to the export menu
        // (SummaryEventHandler kind 5).
        withState(fragment.viewModel) { state ->
          state.activities()?.firstOrNull()?.let { SummaryEventHandler(fragment, 5).invoke(it) }
        }
        true
      }
      R.id.menu_summary_share -> {
        // The day's share sheet takes the state itself (SummaryEventHandler kind 6).
        withState(fragment.viewModel) { state -> SummaryEventHandler(fragment, 6).invoke(state) }
        true
      }
      else -> false
    }
  }
}
