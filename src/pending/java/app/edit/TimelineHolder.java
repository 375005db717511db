package app.edit;

import logbook.LogbookTimeline;

/**
 * Holds one LogbookTimeline; the final field is never reassigned.
 */
public final class TimelineHolder {
    public final LogbookTimeline timeline;

    public TimelineHolder(LogbookTimeline logbookTimeline) {
        this.timeline = logbookTimeline;
    }
}
