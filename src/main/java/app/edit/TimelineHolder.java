package app.edit;

import logbook.LogbookTimeline;

/**
 * Holds one LogbookTimeline; the final field is never reassigned. It is the edit screen's view
 * model factory over those providers.
 */
public final class TimelineHolder extends edit.EditActivityViewModelFactory {
    public final LogbookTimeline timeline;

    public TimelineHolder(LogbookTimeline logbookTimeline) {
        super(logbookTimeline);
        this.timeline = logbookTimeline;
    }
}
