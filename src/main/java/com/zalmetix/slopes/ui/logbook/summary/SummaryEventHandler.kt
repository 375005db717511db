/*
 * Turns one fragment event into navigation, a dialog or a map change, with the branch picked by
 * the kind fixed at construction. Each branch casts the argument to the type it needs, so a
 * mismatched argument throws ClassCastException. Every branch works through the held
 * SummaryFragment: its navigation, context, child fragment manager, view model, map controller and
 * dialog helpers. No state is kept between calls, so one instance can serve repeated events of its
 * kind.
 */
package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import app.activity.mediumDateFormatter
import app.db.Activity2
import app.edit.SelectFriendsArgs
import app.edit.SelectFriendsDialog
import app.map3.MapInset
import app.navigation.safeNavigate
import com.airbnb.mvrx.asMavericksArgs
import app.ixdaria.IxdaRiaStatTypes
import app.share.DaySummary
import app.share.ShareDialogFragment

/**
 * Dispatches fragment events by kind. The argument must have the runtime type cast for that kind.
 * Unknown kinds fall through to export-result handling. Kind 5 (the export menu for an activity),
 * kind 6 (the day's share sheet), kind 3 (the rode-with picker), kind 2 (the map inset) and the
 * export result, kinds 1 and 4 (the edit screen; ActivityListenerFactory is ActionNavToEditActivity's other name)
 * are built; kind 0 has no branch of its own.
 */
class SummaryEventHandler(private val fragment: SummaryFragment, private val kind: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (kind) {
            // Kinds 1 and 4 differ only in the second argument to ActionNavToEditActivity: true
            // here, false in kind 4.
            1 -> {
                fragment.safeNavigate(
                    ActionNavToEditActivity(
                        (it as Activity2).id,
                        true
                    )
                )
            }

            4 -> {
                fragment.safeNavigate(
                    ActionNavToEditActivity(
                        (it as Activity2).id,
                        false
                    )
                )
            }

            5 -> {
                val activity = it as Activity2
                // Without a context the export menu is not shown at all.
                fragment.context?.also {
                    // Inside also, it is the fragment's context, not the event argument.
                    W6.b_2(it, 0).apply {
                        t(
                            R.array.activity_export_choices,
                            ExportDialogListener(fragment, it, activity.id, 0)
                        )
                    }.f().show()
                }
            }

            6 -> {
                val currentState = it as SummaryState
                val clickedSummaries = currentState.summaries
                // The share sheet opens only once summaries have loaded; while they are loading or
                // have failed, the event does nothing.
                if (clickedSummaries is Success) {
                    val activities = clickedSummaries().map { it.activity }
                    val locales = mutableListOf<String>()
                    // Each activity may add several location names, and they are pooled across all
                    // activities before filtering.
                    activities.forEach {
                        locales.addAll(it.locationName)
                    }
                    // Empty names are dropped, repeats removed and the rest sorted, so the names
                    // Zermatt, empty, Alta and Zermatt give Alta Zermatt.
                    val locaitonNames = locales.filter(CharSequence::isNotEmpty)
                        .distinct()
                        .sorted()
                        .joinToString(" ")
                    // The title's date comes from the first activity's start, converted with that
                    // activity's own time zone offset, and the location names follow it after a
                    // space.
                    val firstDayActivity = activities.first()

                    val describedDate =
                        "${mediumDateFormatter.format(firstDayActivity.start.atZone(firstDayActivity.timeZoneOffset))} $locaitonNames"

                    // select a member of the rode-with (TODO: if there's more than one?)

                    val friendIdAndName = currentState.rodeWithStats.let { statsState ->
                        if (statsState is Success) {
                            // Only the first entry of distinctByFriend becomes the selected
                            // friend, as an id and name pair, or null when that list is empty.
                            val stats = IxdaRiaStatTypes(statsState().copyStats())
                            stats to stats.distinctByFriend.firstOrNull()?.let { it.friendId to it.name }
                        } else {
                            // Until the rode-with stats load, the card gets stats built from an
                            // empty map and no friend.
                            IxdaRiaStatTypes(mapOf()) to null
                        }
                    }

                    // A missing friend is passed as empty id and name strings. The activity list
                    // comes from the view model's ids, not from the summaries used for the title.
                    val cardModel = DaySummary(
                        title = describedDate,
                        selectedFriendId = friendIdAndName.second?.first ?: "",
                        selectedFriendName = friendIdAndName.second?.second ?: "",
                        activities = fragment.viewModel.activityIds.toList(),
                        versusStatTypes = friendIdAndName.first
                    )

                    ShareDialogFragment.create(cardModel).show(fragment.childFragmentManager, null)
                }
            }

            3 -> {
                val activity = it as Activity2
                // The picker is seeded through Mavericks arguments with the activity's id and its
                // current rodeWith value.
                SelectFriendsDialog().apply {
                    arguments = SelectFriendsArgs(activity.id, activity.rodeWith).asMavericksArgs()
                }.show(fragment.childFragmentManager, null)
            }

            2 -> {
                // With no map controller the inset is dropped.
                fragment.mapController?.applyInset(it as MapInset)
            }

            else -> {
                val doIt = it as SummaryState
                // Inside apply, shareDirector and the dialog helpers resolve to the fragment's own
                // members.
                fragment.apply {
                    // Uninitialized or any other state leaves the dialogs as they are.
                    doIt.exportResult.also {
                        when (it) {
                            is Success -> {
                                // The success value pairs the content URI to share with the export
                                // format whose mimeType labels it.
                                val pair = it()
                                val contentUri = pair.first

                                val format = (pair.second)

                                // Without a context, sharing is skipped but the dialog is still
                                // dismissed.
                                fragment.context?.also {
                                    shareDirector.shareFile(it, contentUri, format.mimeType, null)
                                }

                                dismissDialog()
                            }

                            is Loading -> {
                                // Loading shows the dialog that Success and Fail later dismiss.
                                showDialog()
                            }

                            is Fail -> {
                                // Dismissing first keeps the progress dialog from staying up
                                // beneath the unavailable dialog.
                                dismissDialog()
                                showUnavailableDialog()
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
