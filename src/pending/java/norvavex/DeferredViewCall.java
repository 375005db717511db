/*
 * Runnable that applies two int values to a target at a later point, so it can be posted. Kind 0
 * sets a View's left and right padding. Any other kind passes the target and both values to
 * MapController.b.
 */
package norvavex;

import android.view.View;

import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;
import com.mapbox.maps.MapController;

import kotlin.reflect.KProperty;

public final class DeferredViewCall implements Runnable {
    public final int kind;
    public final Object target;
    public final int firstValue;
    public final int secondValue;

    public DeferredViewCall(Object obj, int i, int i2, int i3) {
        this.kind = i3;
        this.target = obj;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                KProperty[] kPropertyArr = NorvavexChartFragment.viewModelProperties;
                // Top and bottom padding are kept as they are; only the horizontal values change.
                view.setPadding(this.firstValue, view.getPaddingTop(), this.secondValue, view.getPaddingBottom());
                return;
            default:
                MapController.b((MapController) this.target, this.firstValue, this.secondValue);
                return;
        }
    }
}
