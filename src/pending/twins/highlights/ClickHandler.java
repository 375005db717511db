/*
 * Click listener for a HighlightsPopupDialogFragment: kind 0 sets showAnnouncement before
 * dismissing, any other kind only dismisses the popup.
 */
package highlights;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final HighlightsPopupDialogFragment fragment;

    public ClickHandler(HighlightsPopupDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        if(this.kind != 0) {
            FragmentFactory companion = HighlightsPopupDialogFragment.COMPANION;
            this.fragment.dismissPopup();
            return;
        }
        // Set before dismissPopup so the flag is already true while the dismissal runs.
        this.fragment.showAnnouncement = true;
        this.fragment.dismissPopup();
    }
}
