/*
 * A bottom sheet telling the user that season or year highlights are ready, where both buttons
 * simply dismiss it. On any dismissal it tells HighlightsManager which popup kind was closed. When
 * showAnnouncement is set, it also posts the highlight reel announcement through the host
 * activity, which must be a MainNavigator.
 */
package highlights

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.deeplink.MainNavigator
import app.display.BaseBottomSheetFragment
import app.highlights.HighlightsManager

import com.airbnb.mvrx.args
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentHighlightsPopupDialogBinding

import javax.inject.Inject

import util.HighlightsPopupType
import util.SeasonPopup
import util.YearPopup

class HighlightsPopupDialogFragment :
    BaseBottomSheetFragment<FragmentHighlightsPopupDialogBinding>() {

    /**
     * Both when statements over type have only SeasonPopup and YearPopup branches and no else, so
     * these two cases cover every HighlightsPopupType.
     */
    val type: HighlightsPopupType by args()

    @Inject
    lateinit var highlightsManager: HighlightsManager
    /**
     * Starts false, and nothing in this class sets it.
     */
    var showAnnouncement = false

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentHighlightsPopupDialogBinding = 
        FragmentHighlightsPopupDialogBinding.bind(
            inflater.inflate(
                R.layout.fragment_highlights_popup_dialog,
                group,
                false
            )
        )

    /**
     * Runs for every dismissal, including the two buttons and swiping the sheet away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        when (type) {
            is SeasonPopup -> {
                highlightsManager.dismissSeasonPopup()
                if (showAnnouncement) {
                    // The cast throws if the host activity is not a MainNavigator. Posting makes
                    // the announcement run later rather than inside this dismiss callback.
                    val navigator = requireHostActivity() as MainNavigator
                    navigator.handler.post { navigator.showAnnouncement(false, "highlight_reel_announcement") }
                }
            }
            is YearPopup -> {
                highlightsManager.dismissYearPopup()
                if (showAnnouncement) {
                    val navigator = requireHostActivity() as MainNavigator
                    navigator.handler.post { navigator.showAnnouncement(false, "highlight_reel_announcement") }
                }
            }
        }
    }

    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // The popup's title is inserted into the body string's format argument.
            secondTextView.text = getString(R.string.highlights_popup_first_body, type.title)

            textView.text = when (type) {
                is SeasonPopup -> getString(R.string.highlights_popup_seasonpopup)
                is YearPopup -> getString(R.string.highlights_popup_yearpopup)
            }

            // Both buttons only dismiss, so all follow-up work happens in onDismiss.
            button.setOnClickListener {
                dismiss()
            }

            secondButton.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object
}
