// The recorded segment under the reprocess package's name (its older copy waits in twins).
package app.recording.reprocess

typealias Segment = com.zalmetix.slopes.recording.processor.Segment
