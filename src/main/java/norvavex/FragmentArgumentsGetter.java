/*
 * Supplies the chart fragment's argument Bundle as a Kotlin Function0, and fails fast when the
 * fragment has no arguments.
 */
package norvavex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentsGetter implements Function0 {
    /**
     * Picks the branch in invoke. Both branches do the same thing, so any value gives the same
     * result.
     */
    public final int kind;
    public final NorvavexChartFragment fragment;

    public FragmentArgumentsGetter(NorvavexChartFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Fragment fragment = this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    return arguments;
                }
                // Null arguments are an error rather than a result, so callers always get a
                // non-null Bundle or an IllegalStateException.
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            default:
                Fragment fragment2 = this.fragment;
                Bundle arguments2 = fragment2.getArguments();
                if (arguments2 != null) {
                    return arguments2;
                }
                throw new IllegalStateException("Fragment " + fragment2 + " has null arguments");
        }
    }
}
