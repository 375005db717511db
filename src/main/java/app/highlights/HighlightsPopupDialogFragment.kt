/*
 * Shows a bottom sheet offering a highlights review for a season or a year, chosen by the
 * HighlightsPopupType argument that createFragment stores. The message and title text follow that
 * type, and the two buttons get a HighlightsPopupClickListener numbered 0 and 1. When the sheet is
 * dismissed, a preference marks the matching popup as shown. If shouldNotify is true at that
 * point, a PostedAction for the announcement is also posted to the host activity's main handler.
 */
package app.highlights

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import app.deeplink.RouteHost
import app.deeplink.PostedAction
import app.highlights2.HighlightsManager
import app.stats2.HighlightsPopupType
import app.stats2.Season
import app.stats2.Year
import app.ui.base.BaseBottomSheetFragment
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentHighlightsPopupDialogBinding

class HighlightsPopupDialogFragment : BaseBottomSheetFragment<FragmentHighlightsPopupDialogBinding>() {
    lateinit var highlightsManager: HighlightsManager

    /**
     * Read only in onDismiss, so it must be set before the sheet closes for the announcement
     * action to be posted.
     */
    var shouldNotify = false

    private val type: HighlightsPopupType by args()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHighlightsPopupDialogBinding {
        return FragmentHighlightsPopupDialogBinding.bind(inflater.inflate(R.layout.fragment_highlights_popup_dialog, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.messageText.text = getString(R.string.bucket_listify, type.label())
            // Because this when is used as an expression, it compiles only if Season and Year
            // cover every HighlightsPopupType case.
            binding.titleText.text = when (type) {
                is Season -> {
                    getString(R.string.text_view_top)
                }
                is Year -> {
                    getString(R.string.highlights_allTimeTop)
                }
            }
            binding.primaryButton.setOnClickListener(HighlightsPopupClickListener(this, 0))
            binding.secondaryButton.setOnClickListener(HighlightsPopupClickListener(this, 1))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The shown flag is saved on every dismissal, whether or not shouldNotify is set. The last
        // PostedAction argument is 1 for a season and 2 for a year.
        when (type) {
            is Season -> {
                highlightsManager.sharedPreferences.edit {
                    putBoolean(highlightsManager.seasonPopupKey(), true)
                }
                if (shouldNotify) {
                    val activity = uiCoordinator as RouteHost
                    activity.mainHandler.post(PostedAction(activity, false, "highlight_reel_announcement", 1))
                }
            }
            is Year -> {
                highlightsManager.sharedPreferences.edit {
                    putBoolean(HighlightsManager.yearPopupKey(), true)
                }
                if (shouldNotify) {
                    val activity = uiCoordinator as RouteHost
                    activity.mainHandler.post(PostedAction(activity, false, "highlight_reel_announcement", 2))
                }
            }
        }
    }

    companion object {
        /** The popup offering the review of [type] (a Year or a Season). */
        fun createFragment(type: HighlightsPopupType): HighlightsPopupDialogFragment =
            HighlightsPopupDialogFragment().apply { arguments = type.asMavericksArgs() }
    }
}
