package app.profile;

import android.view.View;

import app.ui.base.BaseFragment;

import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;

public final class ScrollDividerListener implements View.OnScrollChangeListener {
    public final BaseFragment host;

    /**
     * The host must also be a BaseFragment, or this cast throws.
     */
    public ScrollDividerListener(SearchSheetHost host) {
        this.host = (BaseFragment) host;
    }

    // Shows the divider only once the list has been scrolled away from the top.
    @Override
    public final void onScrollChange(View v, int i, int i2, int i3, int i4) {
        ResortSearchBottomSheetView bottomSheet = ((SearchSheetHost) this.host).getBottomSheet();
        View scrollDivider = bottomSheet != null ? bottomSheet.getScrollDivider() : null;
        if (scrollDivider == null) {
            return;
        }
        // Hidden, the divider keeps its layout space.
        scrollDivider.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
    }
}
