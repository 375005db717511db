/*
 * Creates the popup dialog fragment for a highlight entry, passing the entry through the arguments
 * bundle, which Android restores when it recreates the fragment.
 */
package highlights;

import content.HighlightEntry;

import app.flow.suspend.ViewModelUtils;

public final class FragmentFactory {
    public static HighlightsPopupDialogFragment newInstance(HighlightEntry highlightsEntry) {
        HighlightsPopupDialogFragment fragment = new HighlightsPopupDialogFragment();
        fragment.setArguments(ViewModelUtils.argumentsOf(highlightsEntry));
        return fragment;
    }
}
