/*
 * Supplies the y bundle of a NorvavexChartFragment on each invoke call, failing fast instead of
 * returning null.
 */
package app.norvavex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;

public final class FragmentArgumentsSupplier implements Fb.a_2 {
    public final int kind;
    public final NorvavexChartFragment fragment;

    public FragmentArgumentsSupplier(NorvavexChartFragment norvavexChartFragment, int kind) {
        this.kind = kind;
        this.fragment = norvavexChartFragment;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so any kind value, including ones other than 0, yields
        // the same bundle or exception.
        switch (this.kind) {
            case 0:
                Fragment fragment = this.fragment;
                Bundle bundle = fragment.y;
                if (bundle != null) {
                    return bundle;
                }
                // A null y throws IllegalStateException with the fragment's toString in the
                // message, so callers never receive null.
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            default:
                Fragment fragment2 = this.fragment;
                Bundle bundle2 = fragment2.y;
                if (bundle2 != null) {
                    return bundle2;
                }
                throw new IllegalStateException("Fragment " + fragment2 + " has null arguments");
        }
    }
}
