package app.search;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.cancel.ZeroArgFunction;

import com.zalmetix.slopes.ui.search.GlobalSearchFragment;

import reflection.KProperty;

/**
 * Builds one object from the fragment's context. switching_field 0 gives a FilterLabelHelper, and
 * any other value gives an AppContextHolder. Each call creates a new instance.
 */
public final class SearchFragmentFactory implements ZeroArgFunction {
    public final int switching_field;
    public final GlobalSearchFragment $this;

    public SearchFragmentFactory(GlobalSearchFragment globalSearchFragment, int i) {
        this.switching_field = i;
        this.$this = globalSearchFragment;
    }

    @Override
    public final Object invoke() {
        int switchingField = this.switching_field;
        Fragment fragment = this.$this;
        switch (switchingField) {
            case 0: {
                KProperty[] kPropertyArr = GlobalSearchFragment.$$delegatedProperties;
                // The context is read at call time, so the call must happen while d1() can supply
                // one.
                Context context = fragment.d1();
                return new FilterLabelHelper(context);
            }
            default: {
                KProperty[] kPropertyArr2 = GlobalSearchFragment.$$delegatedProperties;
                Context context2 = fragment.d1();
                return new AppContextHolder(context2);
            }
        }
    }
}
