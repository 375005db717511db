package app.stats

import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter

/**
 * The recording engine's processor-to-activity adapter factory under the name the recording
 * handler, the importers and the component use: each adapter it builds turns one processed
 * recording (segments, clean locations, metadata, overrides, start and end) into an activity.
 */
interface ActivityRecomputer : ProcessorToActivityAdapter.Factory
