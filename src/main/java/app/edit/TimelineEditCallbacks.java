/*
 * Adds no members of its own to TimelineListener.
 */
package app.edit;

import app.logbook.timeline.TimelineListener;

public interface TimelineEditCallbacks extends TimelineListener {
}
