/*
 * Click listener for the highlights popup. Mode 0 sets the fragment's shouldNotify flag and then
 * refreshes; any other mode only refreshes.
 */
package app.highlights;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final HighlightsPopupDialogFragment fragment;

    public ClickHandler(HighlightsPopupDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        HighlightsPopupDialogFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                // The flag is set before refresh so that the refresh already sees it.
                fragment.shouldNotify = true;
                fragment.refresh();
                return;
            default:
                {
                    SharePreviewFactory companion = HighlightsPopupDialogFragment.Companion;
                    fragment.refresh();
                    return;
                }
        }
    }
}
