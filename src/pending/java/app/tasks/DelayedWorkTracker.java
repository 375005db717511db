/*
 * Holds a RangeMapper, a TagResolver and a WorkScheduler given at construction, plus a HashMap of
 * runnables that starts empty; the logging tag is created once from the string DelayedWorkTracker.
 */
package app.tasks;

import app.codec.TagResolver;

import java.util.HashMap;

import app.work2.Logger;
import work.WorkScheduler;

public final class DelayedWorkTracker {

    public static final String TAG = Logger.create("DelayedWorkTracker");
    public final RangeMapper config;
    public final TagResolver clock;
    public final WorkScheduler logger;
    public final HashMap runnables;

    public DelayedWorkTracker(RangeMapper delayedworkconfig, TagResolver roomlocationclient, WorkScheduler workschedulerlogger) {
        config = delayedworkconfig;
        clock = roomlocationclient;
        logger = workschedulerlogger;
        runnables = new HashMap();
    }
}
