// The activity processor (com.zalmetix.slopes.recording.processor) under the name its callers import from package processing.
package processing

typealias ActivityProcessor = com.zalmetix.slopes.recording.processor.ActivityProcessor
