package app.highlights

import android.view.View

/**
 * The highlights popup's buttons: [kind] 0 (the primary one) opens the review once the popup has
 * closed; 1 only closes it.
 */
class HighlightsPopupClickListener(private val fragment: HighlightsPopupDialogFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) fragment.shouldNotify = true
        fragment.dismiss()
    }
}
