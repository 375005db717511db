/*
 * Resume frame for GlobalSearchViewModel.performSearch, with typed slots for a query, a filter
 * state, a set, a list and two flags. invokeSuspend stores the result, sets the sign bit of label
 * while keeping its lower bits, and calls performSearch with null for both middle arguments and
 * this frame last.
 */
package app.search;

import com.zalmetix.slopes.ui.search.GlobalSearchViewModel;

import coroutines.ContinuationBase;

import java.util.List;
import java.util.Set;

public final class SearchContinuationG extends ContinuationBase {
    public int label;
    public SearchQuery L$0;
    public SearchFilterState L$1;
    public Set L$2;
    public List L$3;
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public final GlobalSearchViewModel this$0;

    public SearchContinuationG(GlobalSearchViewModel globalSearchViewModel, ContinuationBase completion) {
        super(completion);
        this.this$0 = globalSearchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return GlobalSearchViewModel.performSearch(this.this$0, null, null, this);
    }
}
