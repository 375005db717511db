package com.zalmetix.slopes.ui.logbook.summary;

import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel;
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController;

import kotlin.jvm.functions.Function0;

/**
 * Builds a new Epoxy controller on each invoke for the model it was created with, choosing the
 * form by kind. Kind 0 casts the model to SummaryRodeWithItem and wraps a
 * SummaryRodeWithModelUpdater in a HackyMavericksEpoxyController, and kind 1 does the same with a
 * MavericksEpoxyController. Every other kind expects a SummaryDayOverviewItem and uses
 * SummaryModelUpdater, and a model of the wrong type fails its cast with ClassCastException.
 */
public final class SummaryControllerFactory implements Function0 {
    public final int kind;
    public final BaseEpoxyModel $model;

    public SummaryControllerFactory(BaseEpoxyModel $model, int kind) {
        this.kind = kind;
        this.$model = $model;
    }

    @Override
    public final Object invoke() {
        // kind selects which model's controller is built
        switch (kind) {
            case 0:
                {
                    SummaryRodeWithItem item = (SummaryRodeWithItem) this.$model;
                    return new HackyMavericksEpoxyController(new SummaryRodeWithModelUpdater(item, 0));
                }
            case 1:
                {
                    SummaryRodeWithItem item = (SummaryRodeWithItem) this.$model;
                    return new MavericksEpoxyController(new SummaryRodeWithModelUpdater(item, 1));
                }
            default:
                {
                    SummaryDayOverviewItem item = (SummaryDayOverviewItem) this.$model;
                    return new MavericksEpoxyController(new SummaryModelUpdater(item, 0));
                }
        }
    }
}
