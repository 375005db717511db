package com.zalmetix.slopes.ui.resorts

import android.view.View
import android.widget.PopupMenu
import app.media.ShareHelper
import navigation.safeNavigate

/**
 * The resort page's menu (the header's icon), as the older page generation builds it
 * (ActionDispatcher kind 24, ResortMenuListener): share, favourite or unfavourite, plan a trip.
 * Its items are told apart by title, as all are added with id 0. The older menu's snow report
 * (only with a weather summary, which this page's state has not) and report items are left out:
 * this page has no weather and no action that report names.
 */
fun ResortFragment.showResortMenu(anchor: View, state: ResortState) {
    val resort = state.resort ?: return
    val popup = PopupMenu(anchor.context, anchor)
    val resources = anchor.resources
    val share = resources.getString(2132019329)
    popup.menu.add(0, 0, 0, share)
    val favorite = if (state.isBookmarked) resources.getString(2132018782) else resources.getString(2132019278)
    popup.menu.add(0, 0, 0, favorite)
    val trip = resources.getString(2132018778)
    popup.menu.add(0, 0, 0, trip)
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
            else -> false
        }
    }
    popup.show()
}
