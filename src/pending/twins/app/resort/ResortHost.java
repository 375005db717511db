/*
 * Host contract that the search presenter expects of its view, which is cast to this type before
 * use. It supplies sheet geometry, the coroutine scope, map commands and the bottom sheet.
 * Defaults make onDestroyView2 a no-op and derive a context from the sheet.
 */
package app.resort;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import app.mapping.info.FeatureActionListener;
import app.slopes.map.MapHostCommands;

import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;

public interface ResortHost extends FeatureActionListener {

    float getSheetOffset();

    int getSheetInset();

    void setTitleText(String text);

    boolean isSheetEnabled();

    FragmentActivity getActivity2();

    default void onDestroyView2() {
    }

    kotlinx.coroutines.CoroutineScope getScope();

    MapHostCommands getMapCommands();

    CoordinatorLayout getRoot();

    int getBottomInset();

    /**
     * Returns null when there is no bottom sheet, and callers pass that null straight into
     * navigation.
     */
    default Context getContext2() {
        View view = getBottomSheet();
        if (view != null) {
            return view.getContext();
        }
        return null;
    }

    void setSheetVisible(boolean visible);

    ResortSearchBottomSheetView getBottomSheet();
}
