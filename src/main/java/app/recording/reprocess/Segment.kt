// The recorded segment under the reprocess package's name.
package app.recording.reprocess

typealias Segment = com.zalmetix.slopes.recording.processor.Segment
