package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.mvrx.Fail
import app.bridge2.Loading
import app.bridge2.Success
import com.zalmetix.slopes.R
import app.db.Activity2

/**
 * Dispatches fragment events by kind. The argument must have the runtime type cast for that kind.
 * Unknown kinds fall through to export-result handling. Kind 5 (the export menu for an activity)
 * and the export result are built; the other kinds wait in SummaryEventHandler.2.kt.
 */
class SummaryEventHandler(private val fragment: SummaryFragment, private val kind: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (kind) {
            5 -> {
                val activity = it as Activity2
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

            else -> {
                val doIt = it as SummaryState
                fragment.apply {
                    doIt.exportResult.also {
                        // Success shares the file and then dismisses the dialog. Loading shows the
                        // dialog. Fail dismisses it and then shows the unavailable dialog. Other
                        // states do nothing.
                        when (it) {
                            is Success -> {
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
                                showDialog()
                            }

                            is Fail -> {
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
