/*
 * Creates a HighlightsPopupDialogFragment whose arguments bundle is built from ShareArgs by
 * ViewModelUtils.toBundle. The Companion fields used elsewhere are of this type.
 */
package app.highlights;

import app.bridge2.ViewModelUtils;
import app.stats2.ShareArgs;

public final class SharePreviewFactory {

    public static final HighlightsPopupDialogFragment createFragment(ShareArgs args) {
        HighlightsPopupDialogFragment fragment = new HighlightsPopupDialogFragment();
        fragment.setArguments(ViewModelUtils.toBundle(args));
        return fragment;
    }
}
