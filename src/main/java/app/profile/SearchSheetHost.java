package app.profile;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;

import app.map3.MapController;
import app.radar.InfoSheetListener;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * The listeners cast BaseFragment to this type, so implementers must be fragments as well.
 */
public interface SearchSheetHost extends InfoSheetListener {
    ResortSearchBottomSheetView getBottomSheet();

    float getDensity();

    FragmentActivity getActivity();

    // The host fragment's context (Fragment.getContext), null while it is detached.
    Context getContext();

    CoroutineScope getCoroutineScope();

    MapController getNavigator();

    CoordinatorLayout getRoot();

    int getPeekHeight();

    /**
     * The sheet's tallest resting height; the search keeps the map inset at least this high.
     */
    int getMaxHeight();

    /**
     * The sheet's half-expanded height as a fraction of its parent; half by default.
     */
    default float getHalfExpandedRatio() {
        return 0.5f;
    }

    int getTopOffset();

    boolean isExpanded();

    /**
     * No-op unless an implementer overrides it.
     */
    default void onSearchOpened() {
    }

    void setLoading(boolean z);

    void setTitle(String str);

    void showResults(String str, String str2, List list);

    // Context of the bottom sheet, or null while it is absent.
    default Context getSheetContext() {
        View view = getBottomSheet();
        if (view != null) {
            return view.getContext();
        }
        return null;
    }
}
