package com.zalmetix.slopes.ui.resorts

import android.view.View
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import app.media.ShareHelper
import app.profile.RenriViaCorrectionDialog
import com.zalmetix.slopes.R
import navigation.safeNavigate

/**
 * The resort page's menu (the header's icon), as the older page generation builds it
 * (ActionDispatcher kind 24, ResortMenuListener): share, favourite or unfavourite, plan a trip,
 * report. Its items are told apart by title, as all are added with id 0. The older menu's snow
 * report (only with a weather summary, which this page's state has not) is left out. The report
 * opens the map corrections sheet for the resort on the page's child fragments
 * (app.resort.DispatchLambda kind 0, with no feature).
 */
fun ResortFragment.showResortMenu(anchor: View, state: ResortState) {
    val resort = state.resort ?: return
    val popup = PopupMenu(anchor.context, anchor)
    val resources = anchor.resources
    val share = resources.getString(R.string.resort_menu_share)
    popup.menu.add(0, 0, 0, share)
    val favorite = if (state.isBookmarked) resources.getString(R.string.resort_menu_remove_favorite) else resources.getString(R.string.resort_menu_add_favorite)
    popup.menu.add(0, 0, 0, favorite)
    val trip = resources.getString(R.string.resort_menu_plan_trip)
    popup.menu.add(0, 0, 0, trip)
    val report = resources.getString(R.string.resort_menu_report)
    popup.menu.add(0, 0, 0, report)
    popup.setOnMenuItemClickListener { item ->
        when (item.title) {
            share -> {
                val activity = activity
                // A resort without a slug has no link to share; the click is still consumed.
                if (activity != null && !resort.slug.isNullOrEmpty()) {
                    activity.startActivity(ShareHelper.createShareIntent(activity, ShareHelper.buildResortUri(resort).build().toString(), null))
                }
                true
            }
            favorite -> {
                // The state before the click decides whether the resort is added or removed.
                viewModel.toggleBookmarked(state.isBookmarked)
                true
            }
            trip -> {
                safeNavigate(ResortFragmentDirections.actionNavToCraftTrip(null, resort.id))
                true
            }
            report -> {
                RenriViaCorrectionDialog().apply { arguments = bundleOf("arg_resort_id" to resort.id) }.show(childFragmentManager, null)
                true
            }
            else -> false
        }
    }
    popup.show()
}
