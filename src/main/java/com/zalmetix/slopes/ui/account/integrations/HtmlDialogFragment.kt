/*
 * Shows an alert whose title and HTML message both come from string resources. Each public
 * companion function picks one title and message pair and passes it to the private show. show
 * stores the two resource ids in the fragment's arguments, and onCreateDialog rebuilds the dialog
 * from them each time it runs, including after the fragment is recreated.
 */
package com.zalmetix.slopes.ui.account.integrations

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zalmetix.slopes.R

/**
 * A dialog with a title and a text written in HTML (links and emphasis kept); the integration
 * screens' status action shows what the connection does and how it stands.
 */
class HtmlDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The message id is resolved to text first. Compact mode then parses it, which separates
        // block elements with a single line break instead of a blank line.
        val html = getString(args.getInt(ARG_HTML))
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt(ARG_TITLE))
            .setMessage(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val TAG = "HtmlDialogFragment"
        private const val ARG_TITLE = "title"
        private const val ARG_HTML = "html"

        private fun show(fragmentManager: FragmentManager, @StringRes title: Int, @StringRes html: Int) {
            // Only the resource ids go into the bundle, never the text, and the fixed tag names
            // the dialog in the fragment manager.
            HtmlDialogFragment().apply { arguments = bundleOf(ARG_TITLE to title, ARG_HTML to html) }
                .show(fragmentManager, TAG)
        }

        fun showIkonStatus(fragmentManager: FragmentManager) =
            show(fragmentManager, R.string.settings_ikon_title, R.string.settings_ikon_status_html)

        fun showGarminStatus(fragmentManager: FragmentManager) =
            show(fragmentManager, R.string.settings_garmin, R.string.settings_garmin_status_html)

        fun showStravaStatus(fragmentManager: FragmentManager) =
            show(fragmentManager, R.string.settings_strava_title, R.string.settings_strava_status_html)
    }
}
