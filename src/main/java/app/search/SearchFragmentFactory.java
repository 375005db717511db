/*
 * Lazily builds a context-bound helper from the search fragment: switching_field 0 makes a
 * FilterLabelHelper and every other value an AppContextHolder. Each invoke creates a new object.
 */
package app.search;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.cancel.ZeroArgFunction;

import com.zalmetix.slopes.ui.search.GlobalSearchFragment;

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
                // The context is read at call time, so the call must happen while requireContext()
                // can supply one.
                Context context = fragment.requireContext();
                return new FilterLabelHelper(context);
            }
            // Any value other than 0, including negatives, takes this branch.
            default: {
                Context context2 = fragment.requireContext();
                return new AppContextHolder(context2);
            }
        }
    }
}
