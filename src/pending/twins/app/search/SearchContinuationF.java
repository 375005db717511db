/*
 * Resume frame for GlobalSearchViewModel.loadPopularResorts: invokeSuspend stores the resumed
 * result, sets the sign bit of label while keeping its lower bits, and calls loadPopularResorts
 * again with this frame.
 */
package app.search;

import com.zalmetix.slopes.ui.search.GlobalSearchViewModel;

import coroutines.ContinuationBase;

public final class SearchContinuationF extends ContinuationBase {
    public Object result;
    public int label;
    public final GlobalSearchViewModel this$0;

    public SearchContinuationF(GlobalSearchViewModel globalSearchViewModel, ContinuationBase completion) {
        super(completion);
        this.this$0 = globalSearchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return GlobalSearchViewModel.loadPopularResorts(this.this$0, this);
    }
}
