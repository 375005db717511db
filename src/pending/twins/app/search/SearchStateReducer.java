/*
 * Turns a chosen filter into a new ResortFilters and passes it to $notify. Mode 0 takes a
 * PlaceFilter and any other mode a PassFilter, each applied through ResortFilters.copy.
 */
package app.search;

import app.cancel.OneArgFunction;

import callbacks.FilterSink;

import kotlin.Unit;

public final class SearchStateReducer implements OneArgFunction {
    public final int switching_field;
    public final FilterSink $notify;
    public final ResortFilters $state;

    public SearchStateReducer(FilterSink function1, ResortFilters resortFilters, int i) {
        this.switching_field = i;
        this.$notify = function1;
        this.$state = resortFilters;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.switching_field) {
            case 0: {
                PlaceFilter placeFilter = (PlaceFilter) p0;
                // Each call copies from the same captured $state, not from the last value sent, so
                // choosing a place and then a pass sends two copies, each made from the original
                // state.
                ResortFilters resortFilters = ResortFilters.copy(this.$state, placeFilter, null, false, 6);
                this.$notify.invoke(resortFilters);
                return Unit.INSTANCE;
            }
            default: {
                PassFilter passFilter = (PassFilter) p0;
                ResortFilters resortFilters = ResortFilters.copy(this.$state, null, passFilter, false, 5);
                this.$notify.invoke(resortFilters);
                return Unit.INSTANCE;
            }
        }
    }
}
