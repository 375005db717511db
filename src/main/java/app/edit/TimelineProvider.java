/*
 * Single-method interface for anything that can hand out a TimelineHolder.
 */
package app.edit;

public interface TimelineProvider {
    TimelineHolder getTimeline();
}
