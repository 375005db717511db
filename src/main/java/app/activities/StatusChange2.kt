/*
 * Event recording a move from one RecordingState to another.
 */
package app.activities

import app.records.RecordingState

data class StatusChanged(
  val from: RecordingState,
  val to: RecordingState,
) : RecordingEvent()
